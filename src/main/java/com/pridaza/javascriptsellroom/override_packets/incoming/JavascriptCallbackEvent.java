/*
 * Parses the JSON text in the callback packet and looks up the handler registered under its
 * header. Gson then turns the data member into that handler's own type and passes it on with the
 * client. A header with no handler is dropped without reply.
 */
package com.pridaza.javascriptsellroom.override_packets.incoming;

import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.messages.ICallable;
import com.eu.habbo.messages.incoming.MessageHandler;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridaza.javascriptsellroom.communication.incoming.IncomingWebMessage;
import com.pridaza.javascriptsellroom.communication.incoming.sellroom.GoToRoomEvent;
import com.pridaza.javascriptsellroom.communication.incoming.sellroom.OpenSellRoomEvent;

import java.util.Map;

/**
 * Packet 314 from the web client: one JSON string, {"header": name, "data": {...}}, passed to the
 * web message of that name.
 */
public class JavascriptCallbackEvent implements ICallable {

    /**
     * Map.of gives a fixed table that rejects duplicate keys, so each header maps to exactly one
     * handler instance, which is shared by all calls.
     */
    private static final Map<String, IncomingWebMessage<?>> MESSAGES = Map.of(
            "open_sell_room", new OpenSellRoomEvent(),
            "go_to_room", new GoToRoomEvent());

    @Override
    public void call(MessageHandler handler) {
        JsonObject json = JsonParser.parseString(handler.packet.readString()).getAsJsonObject();
        IncomingWebMessage<?> message = MESSAGES.get(json.get("header").getAsString());

        //UNKNOWN MESSAGES DO NOTHING
        if (message == null)
            return;

        this.handle(message, handler.client, json.get("data"));
    }

    /**
     * The type parameter links the Gson result to the handler's type, which the wildcard in the
     * map cannot supply directly to handle.
     */
    private <T> void handle(IncomingWebMessage<T> message, GameClient client, JsonElement data) {
        message.handle(client, new Gson().fromJson(data, message.type));
    }
}
