// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.messages.incoming;

import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.messages.ClientMessage;

/**
 * A client packet being handled, with the client that sent it.
 */
public class MessageHandler {

    public final GameClient client;
    public final ClientMessage packet;

    public MessageHandler(GameClient client, ClientMessage packet) {
        this.client = client;
        this.packet = packet;
    }
}
