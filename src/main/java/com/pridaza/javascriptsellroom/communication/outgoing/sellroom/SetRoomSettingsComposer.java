/*
 * Turns a list of sale entries into the set_room_settings message. It stores each field in its own
 * JSON array under a fixed key, instead of one object per room.
 */
package com.pridaza.javascriptsellroom.communication.outgoing.sellroom;

import com.pridaza.javascriptsellroom.communication.outgoing.OutgoingWebMessage;
import com.pridaza.javascriptsellroom.manager.RoomSettings;
import com.google.gson.JsonArray;

import java.util.List;

public class SetRoomSettingsComposer extends OutgoingWebMessage {
    public SetRoomSettingsComposer(List<RoomSettings> roomSettingsList) {
        super("set_room_settings");

        JsonArray roomIds = new JsonArray();
        JsonArray roomNames = new JsonArray();
        JsonArray roomOwnerNames = new JsonArray();
        JsonArray prices = new JsonArray();
        JsonArray descriptions = new JsonArray();

        // Each entry adds one element to all five arrays in the same order, so index i in every
        // array describes the same room; an empty list yields five empty arrays.
        for(RoomSettings roomSettings : roomSettingsList) {
            roomIds.add(roomSettings.getRoomId());
            roomNames.add(roomSettings.getRoomName());
            roomOwnerNames.add(roomSettings.getOwnerName());
            prices.add(roomSettings.getPrice());
            descriptions.add(roomSettings.getDescription());
        }

        data.add("roomIds", roomIds);
        data.add("roomNames", roomNames);
        data.add("roomOwnerNames", roomOwnerNames);
        data.add("prices", prices);
        data.add("descriptions", descriptions);
    }
}
