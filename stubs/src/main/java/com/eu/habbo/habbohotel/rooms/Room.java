// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.habbohotel.rooms;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.bots.Bot;
import com.eu.habbo.habbohotel.pets.Pet;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.habbohotel.users.HabboItem;
import gnu.trove.map.hash.TIntObjectHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A room's row in rooms, with its items, bots and pets once its data is loaded, and the users in
 * it.
 */
public class Room {

    private final int id;
    private int ownerId;
    private String ownerName;
    private final String name;
    private final String description;
    private boolean needsUpdate;
    private boolean loaded;
    private final List<HabboItem> floorItems = new ArrayList<>();
    private final List<HabboItem> wallItems = new ArrayList<>();
    private final TIntObjectHashMap<Bot> currentBots = new TIntObjectHashMap<>();
    private final TIntObjectHashMap<Pet> currentPets = new TIntObjectHashMap<>();
    private final List<Habbo> habbos = new ArrayList<>();

    public Room(int id, int ownerId, String ownerName, String name, String description) {
        this.id = id;
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        this.name = name;
        this.description = description;
    }

    /**
     * Loads the room's items, bots and pets, once.
     */
    public void loadData() {
        if (this.loaded)
            return;
        this.loaded = true;
        // Only items, bots and pets are read here, with floor and wall items told apart by an
        // empty wall_pos; the host's own room loading reads more than this, such as the room
        // layout.
        Emulator.getDatabase().query("SELECT * FROM `items` WHERE `room_id` = ?", set -> (set.getString("wall_pos").isEmpty() ? this.floorItems : this.wallItems).add(new HabboItem(set.getInt("id"), set.getInt("user_id"))), this.id);
        Emulator.getDatabase().query("SELECT * FROM `bots` WHERE `room_id` = ?", set -> this.currentBots.put(set.getInt("id"), new Bot(set.getInt("id"), set.getInt("user_id"))), this.id);
        Emulator.getDatabase().query("SELECT * FROM `users_pets` WHERE `room_id` = ?", set -> this.currentPets.put(set.getInt("id"), new Pet(set.getInt("id"), set.getInt("user_id"))), this.id);
    }

    /**
     * Puts the user in this room, out of the one they were in.
     */
    public void enter(Habbo habbo) {
        Room previous = habbo.getHabboInfo().getCurrentRoom();
        if (previous != null)
            previous.habbos.remove(habbo);
        this.habbos.add(habbo);
        habbo.getHabboInfo().setCurrentRoom(this);
        System.out.println("[" + habbo.getHabboInfo().getUsername() + "] enters room " + this.id + " (" + this.name + ")");
    }

    /**
     * Reads room_rights: user id to user name, a new map on every call.
     */
    public Map<Integer, String> getUsersWithRights() {
        Map<Integer, String> users = new HashMap<>();
        Emulator.getDatabase().query("SELECT `r`.`user_id`, `u`.`username` FROM `room_rights` `r` LEFT JOIN `users` `u` ON `u`.`id` = `r`.`user_id` WHERE `r`.`room_id` = ?", set -> users.put(set.getInt("user_id"), set.getString("username")), this.id);
        return users;
    }

    public void removeRights(int userId) {
        Emulator.getDatabase().execute("DELETE FROM `room_rights` WHERE `room_id` = ? AND `user_id` = ?", this.id, userId);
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

    public String getOwnerName() {
        return this.ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public boolean needsUpdate() {
        return this.needsUpdate;
    }

    public void setNeedsUpdate(boolean needsUpdate) {
        this.needsUpdate = needsUpdate;
    }

    public List<HabboItem> getFloorItems() {
        return this.floorItems;
    }

    public List<HabboItem> getWallItems() {
        return this.wallItems;
    }

    public TIntObjectHashMap<Bot> getCurrentBots() {
        return this.currentBots;
    }

    public TIntObjectHashMap<Pet> getCurrentPets() {
        return this.currentPets;
    }

    public List<Habbo> getHabbos() {
        return this.habbos;
    }
}
