// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.habbohotel.users;

/**
 * A floor or wall item in a room.
 */
public class HabboItem {

    private final int id;
    private int userId;
    private boolean needsUpdate;

    public HabboItem(int id, int userId) {
        this.id = id;
        this.userId = userId;
    }

    public int getId() {
        return this.id;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean needsUpdate() {
        return this.needsUpdate;
    }

    public void needsUpdate(boolean needsUpdate) {
        this.needsUpdate = needsUpdate;
    }
}
