/*
 * Answers a web-client request to visit a room. It loads the room with the requested id and, if
 * the room exists, sends the game client a forward-to-room packet for that id. The request body is
 * mapped onto the nested class's roomId field.
 */
package com.pridaza.javascriptsellroom.communication.incoming.sellroom;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.rooms.Room;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.messages.outgoing.rooms.ForwardToRoomComposer;
import com.pridaza.javascriptsellroom.communication.incoming.IncomingWebMessage;

public class GoToRoomEvent extends IncomingWebMessage<GoToRoomEvent.JSONGoToRoomEvent> {

    public GoToRoomEvent() {
        super(JSONGoToRoomEvent.class);
    }


    @Override
    public void handle(GameClient client, JSONGoToRoomEvent message) {
        Habbo habbo = client.getHabbo();

        // A connection with no logged-in user gets no reply.
        if(habbo == null) return;

        Room room = Emulator.getGameEnvironment().getRoomManager().loadRoom(message.roomId);

        if (room != null) {
            habbo.getClient().sendResponse(new ForwardToRoomComposer(message.roomId));
        }
    }

    static class JSONGoToRoomEvent {
        int roomId;
    }
}
