/*
 * Answers a web-client request to open the sale panel. It sends the listed rooms as one or more
 * set_room_settings messages, each wrapped in a JavaScript callback packet. Only after all of them
 * does it send the open_sell_room message.
 */
package com.pridaza.javascriptsellroom.communication.incoming.sellroom;

import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.users.Habbo;
import com.pridaza.javascriptsellroom.JavascriptSellRoom;
import com.pridaza.javascriptsellroom.communication.incoming.IncomingWebMessage;
import com.pridaza.javascriptsellroom.communication.outgoing.sellroom.OpenSellRoomComposer;
import com.pridaza.javascriptsellroom.communication.outgoing.sellroom.SetRoomSettingsComposer;
import com.pridaza.javascriptsellroom.manager.RoomSettings;
import com.pridaza.javascriptsellroom.override_packets.outgoing.JavascriptCallbackComposer;

import java.util.ArrayList;
import java.util.List;

public class OpenSellRoomEvent extends IncomingWebMessage<OpenSellRoomEvent.JSONOpenSellRoomEvent> {

    public OpenSellRoomEvent() {
        super(JSONOpenSellRoomEvent.class);
    }


    @Override
    public void handle(GameClient client, JSONOpenSellRoomEvent message) {
        Habbo habbo = client.getHabbo();

        if(habbo == null) return;

        int count = JavascriptSellRoom.getRoomsForSaleManager().getRooms().size();
        // With 100 or fewer listed rooms the whole list goes out in a single message; above that
        // it is split into batches.
        if(count > 100) {
            // send the room list in batches of 100
            int batchCount = 1;
            List<RoomSettings> roomSettingsList = new ArrayList<>();
            // batchCount starts at 1 and reaches 100 just after the hundredth add. The batch is
            // then sent and cleared, and the counter is set to 0 and raised to 1 by the increment.
            // For example, 250 rooms give batches of 100 and 100 inside the loop and 50 after it.
            for(int i = 0; i < count; i++) {

                roomSettingsList.add(JavascriptSellRoom.getRoomsForSaleManager().getRooms().get(i));

                if(batchCount == 100) {

                    // The composer copies the entries into JSON arrays when it is built, so
                    // clearing the list afterwards does not empty the batch already sent.
                    SetRoomSettingsComposer setRoomSettingsComposer = new SetRoomSettingsComposer(roomSettingsList);
                    client.sendResponse(new JavascriptCallbackComposer(setRoomSettingsComposer));
                    roomSettingsList.clear();
                    batchCount = 0;
                }
                batchCount++;
            }

            // Sends the leftover partial batch; it is empty only when the count is an exact
            // multiple of 100.
            if(roomSettingsList.size() > 0) {
                SetRoomSettingsComposer setRoomSettingsComposer = new SetRoomSettingsComposer(roomSettingsList);
                client.sendResponse(new JavascriptCallbackComposer(setRoomSettingsComposer));
                roomSettingsList.clear();
            }
        }

        else {
            SetRoomSettingsComposer setRoomSettingsComposer = new SetRoomSettingsComposer(JavascriptSellRoom.getRoomsForSaleManager().getRooms());
            client.sendResponse(new JavascriptCallbackComposer(setRoomSettingsComposer));
        }

        OpenSellRoomComposer openSellRoomComposer = new OpenSellRoomComposer();
        client.sendResponse(new JavascriptCallbackComposer(openSellRoomComposer));
    }

    static class JSONOpenSellRoomEvent {
        boolean idk;
    }
}
