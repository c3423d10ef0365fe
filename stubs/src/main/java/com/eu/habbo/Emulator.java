// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo;

import com.eu.habbo.core.ConfigurationManager;
import com.eu.habbo.core.Logging;
import com.eu.habbo.core.TextsManager;
import com.eu.habbo.database.Database;
import com.eu.habbo.habbohotel.GameEnvironment;
import com.eu.habbo.habbohotel.commands.CommandHandler;
import com.eu.habbo.habbohotel.rooms.Room;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.messages.ClientMessage;
import com.eu.habbo.networking.gameserver.GameServer;
import com.eu.habbo.plugin.PluginManager;
import com.eu.habbo.plugin.events.emulator.EmulatorLoadedEvent;
import com.eu.habbo.plugin.events.navigator.NavigatorRoomDeletedEvent;
import com.eu.habbo.plugin.events.users.UserNameChangedEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Starts the hotel as the host does, then reads one user action a line from standard input.
 */
public final class Emulator {

    public static boolean isReady = false;

    private static ConfigurationManager config;
    private static TextsManager texts;
    private static final Logging logging = new Logging();
    private static Database database;
    private static GameEnvironment gameEnvironment;
    private static GameServer gameServer;
    private static PluginManager pluginManager;

    public static void main(String[] args) throws Exception {
        start();

        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = reader.readLine()) != null; ) {
            try {
                handleLine(line);
            } catch (RuntimeException e) {
                logging.logErrorLine(e);
            }
        }

        pluginManager.dispose();
    }

    /**
     * Connects, loads permissions and plug-ins, then fires EmulatorLoadedEvent. A new start
     * begins with fresh state.
     */
    public static void start() throws Exception {
        isReady = false;
        // Settings and texts start empty here, whereas the host loads them from its configuration
        // file and database.
        config = new ConfigurationManager();
        texts = new TextsManager();
        // The host reads its database connection settings from its configuration file. This stub
        // instead takes them from the db.url, db.user and db.password system properties, falling
        // back to fixed values.
        database = new Database(System.getProperty("db.url", "jdbc:mariadb://localhost:3306/hotel"), System.getProperty("db.user", "hotel"), System.getProperty("db.password", "hotel"));
        gameEnvironment = new GameEnvironment();
        gameServer = new GameServer();
        pluginManager = new PluginManager();
        pluginManager.loadPlugins();
        isReady = true;
        pluginManager.fireEvent(new EmulatorLoadedEvent());
    }

    /**
     * Runs one console line: {@code <userId> enter|say|packet|rename|delete|logout [argument]}.
     */
    public static void handleLine(String line) {
        String[] parts = line.trim().split(" ", 3);
        if (parts.length < 2)
            return;

        int userId = Integer.parseInt(parts[0]);
        String argument = parts.length > 2 ? parts[2] : "";
        Habbo habbo = parts[1].equals("enter") ? gameEnvironment.getHabboManager().login(userId) : gameEnvironment.getHabboManager().getHabbo(userId);

        if (habbo == null) {
            System.out.println("user " + userId + " is not online or does not exist");
            return;
        }

        switch (parts[1]) {
            case "enter": {
                Room room = gameEnvironment.getRoomManager().loadRoom(Integer.parseInt(argument), true);
                if (room == null)
                    System.out.println("room " + argument + " does not exist");
                else
                    room.enter(habbo);
                break;
            }
            case "say":
                if (!CommandHandler.handleCommand(habbo.getClient(), argument))
                    System.out.println("[" + habbo.getHabboInfo().getUsername() + "] says: " + argument);
                break;
            case "packet": {
                String[] packet = argument.split(" ", 2);
                gameServer.getPacketManager().handlePacket(habbo.getClient(), new ClientMessage(Integer.parseInt(packet[0]), packet.length > 1 ? packet[1].split("\\|", -1) : new String[0]));
                break;
            }
            case "rename":
                database.execute("UPDATE `users` SET `username` = ? WHERE `id` = ?", argument, userId);
                habbo.getHabboInfo().setUsername(argument);
                pluginManager.fireEvent(new UserNameChangedEvent(habbo));
                break;
            case "delete": {
                Room room = gameEnvironment.getRoomManager().loadRoom(Integer.parseInt(argument), false);
                if (room == null)
                    return;
                database.execute("DELETE FROM `rooms` WHERE `id` = ?", room.getId());
                gameEnvironment.getRoomManager().unloadRoom(room);
                pluginManager.fireEvent(new NavigatorRoomDeletedEvent(room));
                break;
            }
            case "logout":
                gameEnvironment.getHabboManager().logout(habbo);
                break;
            default:
                System.out.println("unknown action " + parts[1]);
        }
    }

    public static ConfigurationManager getConfig() {
        return config;
    }

    public static TextsManager getTexts() {
        return texts;
    }

    public static Logging getLogging() {
        return logging;
    }

    public static Database getDatabase() {
        return database;
    }

    public static GameEnvironment getGameEnvironment() {
        return gameEnvironment;
    }

    public static GameServer getGameServer() {
        return gameServer;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static int getIntUnixTimestamp() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
