// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.habbohotel.commands;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.gameclients.GameClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs chat lines that start with ':' as commands.
 */
public class CommandHandler {

    private static final Map<String, Command> commands = new HashMap<>();

    public static void addCommand(Command command) {
        for (String key : command.keys)
            commands.put(key.toLowerCase(), command);
    }

    /**
     * Returns false when the line is plain chat: no ':', no such command or no permission for it.
     */
    public static boolean handleCommand(GameClient gameClient, String text) {
        if (!text.startsWith(":"))
            return false;

        String[] args = text.substring(1).split(" ");
        Command command = commands.get(args[0].toLowerCase());

        if (command == null || !Emulator.getGameEnvironment().getPermissionsManager().hasPermission(gameClient.getHabbo().getHabboInfo().getRank(), command.permission))
            return false;

        try {
            command.handle(gameClient, args);
        } catch (Exception e) {
            Emulator.getLogging().logErrorLine(e);
        }
        return true;
    }
}
