/*
 * Completes the purchase of the room the buyer is standing in. A single object owned by someone
 * other than the room's owner makes the command delist the room instead of selling it. Payment
 * goes from buyer to seller in the configured currency, whether the seller is online or only
 * stored. After that, every item, bot and pet, and the room itself, are reassigned to the buyer
 * and all rights are cleared. The room is then unloaded, and its occupants are sent back in.
 */
package com.pridaza.javascriptsellroom.commands;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.bots.Bot;
import com.eu.habbo.habbohotel.commands.Command;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.pets.Pet;
import com.eu.habbo.habbohotel.rooms.Room;
import com.eu.habbo.habbohotel.rooms.RoomChatMessageBubbles;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.habbohotel.users.HabboInfo;
import com.eu.habbo.habbohotel.users.HabboItem;
import com.eu.habbo.habbohotel.users.HabboManager;
import com.eu.habbo.messages.ServerMessage;
import com.eu.habbo.messages.outgoing.rooms.ForwardToRoomComposer;
import com.pridaza.javascriptsellroom.JavascriptSellRoom;
import com.pridaza.javascriptsellroom.manager.RoomSettings;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Handles :buyroom in the user's current room. The listing is checked first, then the buyer's
 * funds, then the confirm key, and only then are currency and ownership moved. Purchases run one
 * at a time, so a listing is sold only once.
 */
public class BuyRoomCommand extends Command {
    public BuyRoomCommand(String permission, String[] keys) {
        super(permission, keys);
    }

    @Override
    public synchronized boolean handle(GameClient gameClient, String[] args) throws Exception {
        // The command acts on the buyer's current room; outside a room it returns false.
        Room room = gameClient.getHabbo().getHabboInfo().getCurrentRoom();

        if (room == null) {
            return false;
        }

        if (!JavascriptSellRoom.getRoomsForSaleManager().isForSale(room.getId())) {
            //MESSAGE
            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("sellroom.cmd_buyroom.not_for_sale"), RoomChatMessageBubbles.ALERT);

            return true;
        }

        // Expected to exist, since isForSale returned true for the same room id just above.
        RoomSettings currentRoom = JavascriptSellRoom.getRoomsForSaleManager().getRoomSettings(room.getId());

        // The seller is taken from the listing's stored user id, which is the same id credited
        // with the price below.
        if (currentRoom.getUserId() == gameClient.getHabbo().getHabboInfo().getId()) {
            //MESSAGE
            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("sellroom.cmd_buyroom.owner"), RoomChatMessageBubbles.ALERT);

            return true;
        }

        // allOwned stays true while everything checked belongs to the room owner. It becomes false
        // at the first object owned by someone else.
        boolean allOwned = true;

        //FLOOR ITEM CHECK
        for (HabboItem item : room.getFloorItems()) {
            // Items are compared with the room's current owner id, not the listing; one foreign
            // item is enough to stop the purchase and delist the room.
            if (item.getUserId() != room.getOwnerId()) {
                allOwned = false;
                break;
            }
        }

        if (!allOwned) {
            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("sellroom.cmd_buyroom.floor_item"), RoomChatMessageBubbles.ALERT);
            JavascriptSellRoom.getRoomsForSaleManager().deleteRoom(currentRoom.getRoomId()); //TAKE THE ROOM OFF SALE
            return true;
        }

        allOwned = true;

        //WALL ITEM CHECK
        for (HabboItem item : room.getWallItems()) {
            if (item.getUserId() != room.getOwnerId()) {
                allOwned = false;
                break;
            }
        }

        if (!allOwned) {
            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("sellroom.cmd_buyroom.wall_item"), RoomChatMessageBubbles.ALERT);
            JavascriptSellRoom.getRoomsForSaleManager().deleteRoom(currentRoom.getRoomId()); //TAKE THE ROOM OFF SALE
            return true;
        }

        allOwned = true;

        //BOT CHECK
        for (Bot bot : room.getCurrentBots().valueCollection()) {
            if (bot.getOwnerId() != room.getOwnerId()) {
                allOwned = false;
                break;
            }
        }

        if (!allOwned) {
            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("sellroom.cmd_buyroom.bot"), RoomChatMessageBubbles.ALERT);
            JavascriptSellRoom.getRoomsForSaleManager().deleteRoom(currentRoom.getRoomId()); //TAKE THE ROOM OFF SALE
            return true;
        }

        allOwned = true;

        //PET CHECK
        for (Pet pet : room.getCurrentPets().valueCollection()) {
            if (pet.getUserId() != room.getOwnerId()) {
                allOwned = false;
                break;
            }
        }

        if (!allOwned) {
            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("sellroom.cmd_buyroom.pet"), RoomChatMessageBubbles.ALERT);
            JavascriptSellRoom.getRoomsForSaleManager().deleteRoom(currentRoom.getRoomId()); //TAKE THE ROOM OFF SALE
            return true;
        }

        // The price is compared with the buyer's balance in the currency type from
        // "sellroom.currency.type" (registered as 5). With a price of 100, a balance of 99 is
        // refused and exactly 100 passes. This check runs before the confirm word, so a buyer who
        // is short is told so even without confirming.
        if (currentRoom.getPrice() > gameClient.getHabbo().getHabboInfo().getCurrencyAmount(Emulator.getConfig().getInt("sellroom.currency.type"))) {
            //MESSAGE
            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("sellroom.cmd_buyroom.error"), RoomChatMessageBubbles.ALERT);
            return true;
        }

        // args[0] is the typed command, so a bare ":buyroom" has length 1 and only gets the usage
        // hint; nothing is charged until the confirm word follows.
        if (args.length == 1) {
            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("sellroom.cmd_buyroom.usage").replace("%confirmkey%", Emulator.getTexts().getValue("sellroom.cmd_buyroom.confirmkey")).replace("%key%", Emulator.getTexts().getValue("commands.description.cmd_buyroom")), RoomChatMessageBubbles.ALERT);
            return true;
        }

        // The comparison ignores case, so "CONFIRM" works as well as "confirm"; any other second
        // word repeats the usage hint.
        if (!args[1].equalsIgnoreCase(Emulator.getTexts().getValue("sellroom.cmd_buyroom.confirmkey"))) {
            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("sellroom.cmd_buyroom.usage").replace("%confirmkey%", Emulator.getTexts().getValue("sellroom.cmd_buyroom.confirmkey")).replace("%key%", Emulator.getTexts().getValue("commands.description.cmd_buyroom")), RoomChatMessageBubbles.ALERT);
            return true;
        }

        // The seller is first looked for among online users so the credit reaches the live
        // session; otherwise the stored info is loaded.
        Habbo roomOwnerHabbo = Emulator.getGameEnvironment().getHabboManager().getHabbo(currentRoom.getUserId());
        HabboInfo roomOwnerHabboInfo = null;

        if (roomOwnerHabbo == null) {
            roomOwnerHabboInfo = HabboManager.getOfflineHabboInfo(currentRoom.getUserId());
        } else {
            roomOwnerHabboInfo = roomOwnerHabbo.getHabboInfo();
        }

        // With no seller record at all, the listing is removed and false is returned before any
        // currency has moved.
        if (roomOwnerHabboInfo == null) {
            JavascriptSellRoom.getRoomsForSaleManager().deleteRoom(currentRoom.getRoomId()); //Seller no longer exists

            return false;
        }

        // givePoints with a negated price deducts it; for example, a price of 100 takes 100 from
        // the buyer.
        gameClient.getHabbo().givePoints(Emulator.getConfig().getInt("sellroom.currency.type"), -(currentRoom.getPrice()));

        if (roomOwnerHabbo != null) { //ONLINE PLAYER
            roomOwnerHabbo.givePoints(Emulator.getConfig().getInt("sellroom.currency.type"), currentRoom.getPrice());
        } else { //OFFLINE / DB ENTRY
            // An offline seller is credited on the loaded HabboInfo instead of a live session.
            roomOwnerHabboInfo.addCurrencyAmount(Emulator.getConfig().getInt("sellroom.currency.type"), currentRoom.getPrice());
        }

        // The listing is removed before ownership changes hands.
        JavascriptSellRoom.getRoomsForSaleManager().deleteRoom(currentRoom.getRoomId());

        //ASSIGN NEW OWNER
        synchronized (room) {
            //SET ITEMS TO OWNER
            for (HabboItem item : room.getFloorItems()) {
                // Every floor item is reassigned to the buyer and flagged with needsUpdate; wall
                // items, bots and pets follow the same pattern below.
                item.setUserId(gameClient.getHabbo().getHabboInfo().getId());
                item.needsUpdate(true);
            }

            for (HabboItem item : room.getWallItems()) {
                item.setUserId(gameClient.getHabbo().getHabboInfo().getId());
                item.needsUpdate(true);
            }

            //SET BOTS TO OWNER
            for (Bot bot : room.getCurrentBots().valueCollection()) {
                bot.setOwnerId(gameClient.getHabbo().getHabboInfo().getId());
                bot.needsUpdate(true);
            }

            //SET PETS TO OWNER
            for (Pet pet : room.getCurrentPets().valueCollection()) {
                pet.setUserId(gameClient.getHabbo().getHabboInfo().getId());
                pet.needsUpdate = true;
            }

            //REMOVE ALL RIGHTS
            for (Integer user_id : room.getUsersWithRights().keySet()) {
                // Every user holding rights in the room loses them, so rights granted by the
                // seller do not carry over to the buyer.
                room.removeRights(user_id);
            }

            //SET ROOM READY TO ASSIGN
            room.setOwnerId(gameClient.getHabbo().getHabboInfo().getId());
            room.setOwnerName(gameClient.getHabbo().getHabboInfo().getUsername());
            // Flags the room, now carrying the buyer's id and name, for update.
            room.setNeedsUpdate(true);
        }

        //UNLOAD ROOM TO FORCE DATABASE RELOAD, THUS SAVE ALL BUNDLED CHANGES
        Collection<Habbo> habbos = new ArrayList<>(room.getHabbos());
        // The occupants were copied into a separate list just before this call, so they can still
        // be reached once the room is unloaded.
        Emulator.getGameEnvironment().getRoomManager().unloadRoom(room);

        // One composed forward message is reused for every former occupant, sending each back to
        // the same room id after the unload.
        ServerMessage message = new ForwardToRoomComposer(room.getId()).compose();
        for (Habbo h : habbos) {
            h.getClient().sendResponse(message);
        }

        //MESSAGE
        gameClient.getHabbo().alert(Emulator.getTexts().getValue("sellroom.cmd_buyroom.success"));
        return true;
    }
}
