package com.pridaza.javascriptsellroom.communication.incoming;

import com.eu.habbo.habbohotel.gameclients.GameClient;

/**
 * Base for messages from the web client: type is the class that the message's JSON data is read
 * into.
 */
public abstract class IncomingWebMessage<T> {

    public final Class<T> type;

    public IncomingWebMessage(Class<T> type) {
        this.type = type;
    }

    public abstract void handle(GameClient client, T message);
}
