/*
 * Lists the caller's current room for sale at a positive whole-number price. The caller must own
 * the room and must not already have a listing. Every floor item, wall item, bot and pet in the
 * room must belong to the room's owner. Each failed check whispers its own text and stops. On
 * success the listing is stored in RoomsForSaleManager, where BuyRoomCommand later reads it, and
 * the seller is told the price.
 */
package com.pridaza.javascriptsellroom.commands;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.bots.Bot;
import com.eu.habbo.habbohotel.commands.Command;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.pets.Pet;
import com.eu.habbo.habbohotel.rooms.Room;
import com.eu.habbo.habbohotel.rooms.RoomChatMessageBubbles;
import com.eu.habbo.habbohotel.users.HabboItem;
import com.pridaza.javascriptsellroom.JavascriptSellRoom;

public class SellRoomCommand extends Command {
    public SellRoomCommand(String permission, String[] keys) {
        super(permission, keys);
    }

    @Override
    public boolean handle(GameClient gameClient, String[] args) throws Exception {
        // args[0] is the command word, so ":sellroom 50" gives two entries; a missing amount or
        // extra words, as in ":sellroom 50 now", get the error text.
        if (args.length != 2) {
            //MESSAGE
            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("sellroom.cmd_sellroom.error"), RoomChatMessageBubbles.ALERT);
            return true;
        }

        int amount = -1;

        try {
            // Non-numbers and values outside int range, such as "9999999999", throw and leave
            // amount at -1.
            amount = Integer.parseInt(args[1]);
        } catch (Exception e) {
            //NOT A NUMBER, AMOUNT STAYS -1
        }

        // Zero and negatives are refused along with parse failures, so "0" and "-5" both get the
        // error text.
        if (amount <= 0) {
            //MESSAGE
            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("sellroom.cmd_sellroom.error"), RoomChatMessageBubbles.ALERT);
            return true;
        }

        Room room = gameClient.getHabbo().getHabboInfo().getCurrentRoom();

        // The amount is checked before the room, so a bad amount gets the error text even outside
        // a room; with a valid amount and no room, the command returns false.
        if (room == null) {
            return false;
        }

        if (gameClient.getHabbo().getHabboInfo().getId() != room.getOwnerId()) {
            //MESSAGE
            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("sellroom.cmd_sellroom.owner"), RoomChatMessageBubbles.ALERT);
            return true;
        }

        // One listing per seller, keyed by user id; this is what lets the rename handler find a
        // seller's listing by id alone.
        if (JavascriptSellRoom.getRoomsForSaleManager().hasRoomForSale(gameClient.getHabbo().getHabboInfo().getId())) {
            //MESSAGE
            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("sellroom.cmd_sellroom.one_room"), RoomChatMessageBubbles.ALERT);

            return true;
        }

        boolean allOwned = true;

        //FLOOR ITEM CHECK
        for (HabboItem item : room.getFloorItems()) {
            // Same checks as at purchase time, against the room's owner id; one foreign object
            // stops the listing.
            if (item.getUserId() != room.getOwnerId()) {
                allOwned = false;
                break;
            }
        }

        if (!allOwned) {
            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("sellroom.cmd_sellroom.floor_item"), RoomChatMessageBubbles.ALERT);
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
            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("sellroom.cmd_sellroom.wall_item"), RoomChatMessageBubbles.ALERT);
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
            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("sellroom.cmd_sellroom.bot"), RoomChatMessageBubbles.ALERT);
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
            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("sellroom.cmd_sellroom.pet"), RoomChatMessageBubbles.ALERT);
            return true;
        }

        // Stores the room id, seller id, room name, price, seller name and description in that
        // order; the success text then fills %amount%, so a price of 50 reads "...for sale for 50
        // diamonds".
        JavascriptSellRoom.getRoomsForSaleManager().addRoom(room.getId(), gameClient.getHabbo().getHabboInfo().getId(), room.getName(), amount, gameClient.getHabbo().getHabboInfo().getUsername(), room.getDescription());

        //MESSAGE
        gameClient.getHabbo().whisper(Emulator.getTexts().getValue("sellroom.cmd_sellroom.success").replace("%amount%", amount + ""), RoomChatMessageBubbles.ALERT);
        return true;
    }
}
