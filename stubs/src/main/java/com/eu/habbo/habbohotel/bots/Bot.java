// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.habbohotel.bots;

/**
 * A bot placed in a room.
 */
public class Bot {

    private final int id;
    private int ownerId;
    private boolean needsUpdate;

    public Bot(int id, int ownerId) {
        this.id = id;
        this.ownerId = ownerId;
    }

    public int getId() {
        return this.id;
    }

    public int getOwnerId() {
        return this.ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public boolean needsUpdate() {
        return this.needsUpdate;
    }

    public void needsUpdate(boolean needsUpdate) {
        this.needsUpdate = needsUpdate;
    }
}
