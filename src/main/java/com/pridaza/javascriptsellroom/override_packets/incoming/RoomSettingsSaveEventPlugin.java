package com.pridaza.javascriptsellroom.override_packets.incoming;

import com.eu.habbo.messages.ICallable;
import com.eu.habbo.messages.incoming.MessageHandler;
import com.pridaza.javascriptsellroom.JavascriptSellRoom;
import com.pridaza.javascriptsellroom.manager.RoomSettings;

/**
 * Packet 1969, the room settings save: room id, name, description. A listed room's listing takes
 * the new name and description.
 */
public class RoomSettingsSaveEventPlugin implements ICallable {

    @Override
    public void call(MessageHandler handler) {
        RoomSettings room = JavascriptSellRoom.getRoomsForSaleManager().getRoomSettings(handler.packet.readInt());

        if (room == null)
            return;

        room.setRoomName(handler.packet.readString());
        room.setDescription(handler.packet.readString());
    }
}
