package com.pridaza.javascriptsellroom.override_packets.outgoing;

import com.eu.habbo.messages.ServerMessage;
import com.eu.habbo.messages.outgoing.MessageComposer;
import com.google.gson.Gson;
import com.pridaza.javascriptsellroom.communication.outgoing.OutgoingWebMessage;

/**
 * Carries a web message to the client as one JSON string, {"header": ..., "data": {...}}, on
 * packet 314.
 */
public class JavascriptCallbackComposer extends MessageComposer {

    private final OutgoingWebMessage message;

    public JavascriptCallbackComposer(OutgoingWebMessage message) {
        this.message = message;
    }

    @Override
    public ServerMessage compose() {
        ServerMessage response = new ServerMessage(314);
        response.appendString(new Gson().toJson(this.message));
        return response;
    }
}
