// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.messages.outgoing.rooms;

import com.eu.habbo.messages.ServerMessage;
import com.eu.habbo.messages.outgoing.MessageComposer;

/**
 * Tells a client to go to a room.
 */
public class ForwardToRoomComposer extends MessageComposer {

    private final int roomId;

    public ForwardToRoomComposer(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public ServerMessage compose() {
        return new ServerMessage("forward to room").appendInt(this.roomId);
    }
}
