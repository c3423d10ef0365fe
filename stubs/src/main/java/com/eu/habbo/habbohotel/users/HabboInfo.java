// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.habbohotel.users;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.rooms.Room;

import java.util.HashMap;
import java.util.Map;

/**
 * A user's row in users, with their currencies by type.
 */
public class HabboInfo {

    private final int id;
    private String username;
    private final int rank;
    private final Map<Integer, Integer> currencies = new HashMap<>();
    private Room currentRoom;

    public HabboInfo(int id, String username, int rank) {
        this.id = id;
        this.username = username;
        this.rank = rank;
        Emulator.getDatabase().query("SELECT `type`, `amount` FROM `users_currency` WHERE `user_id` = ?", set -> this.currencies.put(set.getInt("type"), set.getInt("amount")), id);
    }

    public int getId() {
        return this.id;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getRank() {
        return this.rank;
    }

    public Room getCurrentRoom() {
        return this.currentRoom;
    }

    public void setCurrentRoom(Room currentRoom) {
        this.currentRoom = currentRoom;
    }

    public int getCurrencyAmount(int type) {
        return this.currencies.getOrDefault(type, 0);
    }

    /**
     * Adds the amount, which may be negative, and saves the new total.
     */
    public void addCurrencyAmount(int type, int amount) {
        int total = this.currencies.merge(type, amount, Integer::sum);
        Emulator.getDatabase().execute("INSERT INTO `users_currency` (`user_id`, `type`, `amount`) VALUES (?, ?, ?) ON DUPLICATE KEY UPDATE `amount` = VALUES(`amount`)", this.id, type, total);
    }
}
