/*
 * Handles a chat command that takes the caller's current room off the sale list. It first checks
 * that the caller owns the room and that the room is listed, and each outcome whispers a reply
 * looked up by key in the emulator's text table.
 */
package com.pridaza.javascriptsellroom.commands;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.Command;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.rooms.Room;
import com.eu.habbo.habbohotel.rooms.RoomChatMessageBubbles;
import com.pridaza.javascriptsellroom.JavascriptSellRoom;

public class StopSellingCommand extends Command {

    public StopSellingCommand(String permission, String[] keys) {
        super(permission, keys);
    }

    @Override
    public boolean handle(GameClient gameClient, String[] args) throws Exception {
        Room room = gameClient.getHabbo().getHabboInfo().getCurrentRoom();
        // Returns false only when the caller is in no room; every other path returns true after
        // whispering a reply.
        if (room == null)
            return false;

        if (gameClient.getHabbo().getHabboInfo().getId() != room.getOwnerId()) {
            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("sellroom.cmd_stopselling.owner"), RoomChatMessageBubbles.ALERT);
            return true;
        }

        if (!JavascriptSellRoom.getRoomsForSaleManager().isForSale(room.getId())) {
            gameClient.getHabbo().whisper(Emulator.getTexts().getValue("sellroom.cmd_stopselling.error"), RoomChatMessageBubbles.ALERT);
            return true;
        }

        // deleteRoom removes the database row and, when that succeeds, the cached entry, so a
        // later isForSale check for this room returns false.
        JavascriptSellRoom.getRoomsForSaleManager().deleteRoom(room.getId());
        gameClient.getHabbo().whisper(Emulator.getTexts().getValue("sellroom.cmd_stopselling.success"), RoomChatMessageBubbles.ALERT);
        return true;
    }
}
