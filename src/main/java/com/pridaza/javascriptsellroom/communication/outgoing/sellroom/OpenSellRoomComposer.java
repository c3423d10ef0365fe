/*
 * Builds the open_sell_room message, whose data holds only an idk field set to true.
 */
package com.pridaza.javascriptsellroom.communication.outgoing.sellroom;

import com.pridaza.javascriptsellroom.communication.outgoing.OutgoingWebMessage;
import com.google.gson.JsonPrimitive;

public class OpenSellRoomComposer extends OutgoingWebMessage {
    public OpenSellRoomComposer() {
        super("open_sell_room");
        data.add("idk", new JsonPrimitive(true));
    }
}
