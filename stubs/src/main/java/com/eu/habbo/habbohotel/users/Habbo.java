// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.habbohotel.users;

import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.rooms.RoomChatMessageBubbles;

/**
 * An online user; what they are told is printed as one line that names them.
 */
public class Habbo {

    private final HabboInfo habboInfo;
    private final GameClient client;

    public Habbo(HabboInfo habboInfo) {
        this.habboInfo = habboInfo;
        this.client = new GameClient(this);
    }

    public HabboInfo getHabboInfo() {
        return this.habboInfo;
    }

    public GameClient getClient() {
        return this.client;
    }

    public void whisper(String message, RoomChatMessageBubbles bubble) {
        this.tell("whisper: " + message);
    }

    public void alert(String message) {
        this.tell("alert: " + message);
    }

    public void givePoints(int type, int amount) {
        this.habboInfo.addCurrencyAmount(type, amount);
        this.tell("points " + type + ": " + amount + ", now " + this.habboInfo.getCurrencyAmount(type));
    }

    private void tell(String line) {
        System.out.println("[" + this.habboInfo.getUsername() + "] " + line);
    }
}
