// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.habbohotel.pets;

/**
 * A pet placed in a room.
 */
public class Pet {

    private final int id;
    private int userId;
    public boolean needsUpdate;

    public Pet(int id, int userId) {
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
}
