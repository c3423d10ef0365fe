/*
 * Wires the room-selling feature into the emulator. On enable the plugin registers itself as an
 * event listener and, once the emulator is ready, runs checkDatabase. That method registers config
 * and texts, the sellroom, buyroom and stopselling commands, a permissions column per command and
 * two incoming packet handlers, and then creates the shared RoomsForSaleManager. The static event
 * handlers and the commands reach that manager through a static field. Listings follow what they
 * refer to: a rename updates the stored seller name, and a deleted room is taken off sale.
 */
package com.pridaza.javascriptsellroom;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.CommandHandler;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.plugin.EventHandler;
import com.eu.habbo.plugin.EventListener;
import com.eu.habbo.plugin.HabboPlugin;
import com.eu.habbo.plugin.events.emulator.EmulatorLoadedEvent;
import com.eu.habbo.plugin.events.navigator.NavigatorRoomDeletedEvent;
import com.eu.habbo.plugin.events.users.UserNameChangedEvent;
import com.pridaza.javascriptsellroom.commands.BuyRoomCommand;
import com.pridaza.javascriptsellroom.commands.SellRoomCommand;
import com.pridaza.javascriptsellroom.commands.StopSellingCommand;
import com.pridaza.javascriptsellroom.manager.RoomSettings;
import com.pridaza.javascriptsellroom.manager.RoomsForSaleManager;
import com.pridaza.javascriptsellroom.override_packets.incoming.JavascriptCallbackEvent;
import com.pridaza.javascriptsellroom.override_packets.incoming.RoomSettingsSaveEventPlugin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class JavascriptSellRoom extends HabboPlugin implements EventListener {

    /**
     * Set in onEnable; onEmulatorLoaded is static and can reach the instance method checkDatabase
     * only through this field.
     */
    public static JavascriptSellRoom INSTANCE = null;

    /**
     * Stays null until checkDatabase finishes, because it is assigned as that method's last step;
     * the getter below returns whatever is stored here.
     */
    public static RoomsForSaleManager roomsForSaleManager;

    @Override
    public void onEnable() {
        JavascriptSellRoom.INSTANCE = this;

        // Registration happens before the readiness check, so onEmulatorLoaded can still fire when
        // the plugin is enabled during startup.
        Emulator.getPluginManager().registerEvents(this, this);

        // If the emulator is already running, setup happens right away; otherwise it is left to
        // onEmulatorLoaded.
        if (Emulator.isReady)
            this.checkDatabase();

        Emulator.getLogging().logStart("[JavascriptSellRoom] Started Javascript Sell Room Plugin!");
    }

    @Override
    public void onDisable() {
        Emulator.getLogging().logShutdownLine("[JavascriptSellRoom] Stopped Javascript Sell Room Plugin!");
    }

    @EventHandler
    public static void onEmulatorLoaded(EmulatorLoadedEvent event) {
        JavascriptSellRoom.INSTANCE.checkDatabase();
    }

    @Override
    public boolean hasPermission(Habbo habbo, String s) {
        // Answers false for every user and permission name passed to this plugin.
        return false;
    }

    //REGISTER TEXTS, COMMANDS, PERMISSIONS AND PACKETS
    private void checkDatabase() {
        // Passed through each registerPermission call so the permissions manager is reloaded at
        // most once, and only if at least one column was added.
        boolean reloadPermissions = false;

        // CONFIGURATION & TEXTS
        Emulator.getConfig().register("sellroom.currency.type", "5");
        // The currency type registered just above as "5" is read by BuyRoomCommand with getInt to
        // choose which currency prices are paid in; %amount% in the next text is filled in by
        // SellRoomCommand.
        Emulator.getTexts().register("sellroom.cmd_sellroom.success", "Successfully put this room for sale for %amount% diamonds");
        Emulator.getTexts().register("sellroom.cmd_sellroom.error", "Please fill in the amount of diamonds you want to sell the room for");
        Emulator.getTexts().register("sellroom.cmd_sellroom.one_room", "You can only have 1 room for sale");
        Emulator.getTexts().register("sellroom.cmd_sellroom.owner", "You need to be the owner of the room in order to sell it");
        Emulator.getTexts().register("sellroom.cmd_sellroom.floor_item", "This room contains floor item(s) from other users, remove those to sell this room");
        Emulator.getTexts().register("sellroom.cmd_sellroom.wall_item", "This room contains wall item(s) from other users, remove those to sell this room");
        Emulator.getTexts().register("sellroom.cmd_sellroom.bot", "This room contains bot(s) from other users, remove those to sell this room");
        Emulator.getTexts().register("sellroom.cmd_sellroom.pet", "This room contains pet(s) from other users, remove those to sell this room");
        Emulator.getTexts().register("commands.description.cmd_sellroom", ":sellroom <amount>");
        Emulator.getTexts().register("sellroom.cmd_sellroom.keys", "sellroom");

        // Command keys come from a text entry split on semicolons, so the text must be registered
        // before this line; the default "sellroom" gives one key, while a value like "sellroom;sr"
        // would give two aliases for the same command.
        CommandHandler.addCommand(new SellRoomCommand("cmd_sellroom", Emulator.getTexts().getValue("sellroom.cmd_sellroom.keys").split(";")));

        // Adds a column named after the command to the permissions table, typed ENUM('0','1') with
        // default '0'.
        reloadPermissions = this.registerPermission("cmd_sellroom", "'0', '1'", "0", reloadPermissions);
        // --------------------------------------------------------



        // CONFIGURATION & TEXTS
        Emulator.getTexts().register("sellroom.cmd_buyroom.success", "Successfully bought this room!");
        Emulator.getTexts().register("sellroom.cmd_buyroom.error", "You don't have enough diamonds to buy this room");
        Emulator.getTexts().register("sellroom.cmd_buyroom.not_for_sale", "This room is not for sale");
        Emulator.getTexts().register("sellroom.cmd_buyroom.owner", "You can't buy your own room");
        Emulator.getTexts().register("sellroom.cmd_buyroom.confirmkey", "confirm");
        // %key% is filled with the command description text (":buyroom") and %confirmkey% with the
        // confirm key, which with these defaults gives "To buy this room use :buyroom confirm".
        Emulator.getTexts().register("sellroom.cmd_buyroom.usage", "To buy this room use %key% %confirmkey%");
        Emulator.getTexts().register("sellroom.cmd_buyroom.floor_item", "It appears this room contains floor item(s) from other users, this room is not being sold anymore");
        Emulator.getTexts().register("sellroom.cmd_buyroom.wall_item", "It appears this room contains wall item(s) from other users, this room is not being sold anymore");
        Emulator.getTexts().register("sellroom.cmd_buyroom.bot", "It appears this room contains bot(s) from other users, this room is not being sold anymore");
        Emulator.getTexts().register("sellroom.cmd_buyroom.pet", "It appears this room contains pet(s) from other users, this room is not being sold anymore");
        Emulator.getTexts().register("commands.description.cmd_buyroom", ":buyroom");
        Emulator.getTexts().register("sellroom.cmd_buyroom.keys", "buyroom");

        CommandHandler.addCommand(new BuyRoomCommand("cmd_buyroom", Emulator.getTexts().getValue("sellroom.cmd_buyroom.keys").split(";")));

        reloadPermissions = this.registerPermission("cmd_buyroom", "'0', '1'", "0", reloadPermissions);
        // --------------------------------------------------------



        // CONFIGURATION & TEXTS
        Emulator.getTexts().register("sellroom.cmd_stopselling.success", "Successfully stopped selling this room!");
        Emulator.getTexts().register("sellroom.cmd_stopselling.error", "You aren't selling this room");
        Emulator.getTexts().register("sellroom.cmd_stopselling.owner", "You need to be the owner of the room in order to stop selling it");
        Emulator.getTexts().register("commands.description.cmd_stopselling", ":stopselling");
        Emulator.getTexts().register("sellroom.cmd_stopselling.keys", "stopselling");

        CommandHandler.addCommand(new StopSellingCommand("cmd_stopselling", Emulator.getTexts().getValue("sellroom.cmd_stopselling.keys").split(";")));

        reloadPermissions = this.registerPermission("cmd_stopselling", "'0', '1'", "0", reloadPermissions);
        // --------------------------------------------------------



        if (reloadPermissions)
            Emulator.getGameEnvironment().getPermissionsManager().reload();

        // Binds the plugin's own incoming handlers to these two message ids in the game server's
        // packet manager.
        Emulator.getGameServer().getPacketManager().registerCallable(314, new JavascriptCallbackEvent());

        Emulator.getGameServer().getPacketManager().registerCallable(1969, new RoomSettingsSaveEventPlugin());

        // Created after every command is registered; the commands and the static handlers below
        // reach it through this field.
        roomsForSaleManager = new RoomsForSaleManager();
    }

    /**
     * Builds and runs an ALTER TABLE that adds one column per permission; for cmd_sellroom it adds
     * `cmd_sellroom` ENUM('0','1') NOT NULL DEFAULT '0' to `permissions`. The flag comes back true
     * once a column was added. If the ALTER fails, for instance because the column already exists
     * from an earlier start, the flag is returned as it was passed in.
     */
    private boolean registerPermission(String permission, String values, String defaultValue, boolean reload) {
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement("ALTER TABLE  `permissions` ADD  `" + permission + "` ENUM(  " + values + " ) NOT NULL DEFAULT  '" + defaultValue + "'")) {
                statement.execute();
                reload = true;
            }
        } catch (SQLException e) {
            return reload;
        }


        return reload;
    }

    // EVENTS
    @EventHandler
    public static void onUserNameChangedEvent(UserNameChangedEvent event) {
        // Nothing is updated when the renamed user has no live session.
        if (event.habbo == null || event.habbo.getClient() == null)
            return;

        // The listing is found by seller id; SellRoomCommand allows one listing per seller, so
        // there is at most one to update.
        RoomSettings room = JavascriptSellRoom.roomsForSaleManager.getRoomSettingsUser(event.habbo.getHabboInfo().getId());

        if (room == null)
            return;

        // Keeps the seller name stored in the listing in step with the new username.
        room.setOwnerName(event.habbo.getHabboInfo().getUsername());
    }

    @EventHandler
    public static void onNavigatorRoomDeletedEvent(NavigatorRoomDeletedEvent event) {
        if (event.room == null)
            return;

        // Looked up first so that deleteRoom is called only for rooms that are actually listed.
        RoomSettings room = JavascriptSellRoom.roomsForSaleManager.getRoomSettings(event.room.getId());

        if (room == null)
            return;

        JavascriptSellRoom.roomsForSaleManager.deleteRoom(event.room.getId());
    }

    public static RoomsForSaleManager getRoomsForSaleManager() {
        return roomsForSaleManager;
    }

    /**
     * Only prints a notice; the plugin is meant to be loaded by the emulator.
     */
    public static void main(String[] args) {
        System.out.println("Don't run this seperately");
    }
}
