// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.habbohotel.gameclients;

import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.messages.ServerMessage;
import com.eu.habbo.messages.outgoing.MessageComposer;

/**
 * A user's connection; what is sent to it is printed as one line.
 */
public class GameClient {

    private final Habbo habbo;

    public GameClient(Habbo habbo) {
        this.habbo = habbo;
    }

    public Habbo getHabbo() {
        return this.habbo;
    }

    public void sendResponse(ServerMessage message) {
        System.out.println("[" + this.habbo.getHabboInfo().getUsername() + "] " + message);
    }

    public void sendResponse(MessageComposer composer) {
        this.sendResponse(composer.compose());
    }
}
