// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.habbohotel.rooms;

import com.eu.habbo.Emulator;
import com.eu.habbo.database.Database;
import com.eu.habbo.habbohotel.bots.Bot;
import com.eu.habbo.habbohotel.pets.Pet;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.habbohotel.users.HabboItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The loaded rooms by id.
 */
public class RoomManager {

    private final Map<Integer, Room> loadedRooms = new HashMap<>();

    public Room loadRoom(int id) {
        return this.loadRoom(id, true);
    }

    /**
     * Returns the loaded room, reading it from rooms first; null when there is no such room.
     */
    public Room loadRoom(int id, boolean loadData) {
        if (!this.loadedRooms.containsKey(id)) {
            Emulator.getDatabase().query("SELECT * FROM `rooms` WHERE `id` = ?", set -> this.loadedRooms.put(id, new Room(id, set.getInt("owner_id"), set.getString("owner_name"), set.getString("name"), set.getString("description"))), id);
        }

        Room room = this.loadedRooms.get(id);
        if (room != null && loadData)
            room.loadData();
        return room;
    }

    /**
     * Saves what is marked for update, sends the users out and forgets the room.
     */
    public void unloadRoom(Room room) {
        Database database = Emulator.getDatabase();
        if (room.needsUpdate())
            database.execute("UPDATE `rooms` SET `owner_id` = ?, `owner_name` = ? WHERE `id` = ?", room.getOwnerId(), room.getOwnerName(), room.getId());

        for (List<HabboItem> items : List.of(room.getFloorItems(), room.getWallItems())) {
            for (HabboItem item : items) {
                if (item.needsUpdate())
                    database.execute("UPDATE `items` SET `user_id` = ? WHERE `id` = ?", item.getUserId(), item.getId());
            }
        }
        for (Bot bot : room.getCurrentBots().valueCollection()) {
            if (bot.needsUpdate())
                database.execute("UPDATE `bots` SET `user_id` = ? WHERE `id` = ?", bot.getOwnerId(), bot.getId());
        }
        for (Pet pet : room.getCurrentPets().valueCollection()) {
            if (pet.needsUpdate)
                database.execute("UPDATE `users_pets` SET `user_id` = ? WHERE `id` = ?", pet.getUserId(), pet.getId());
        }

        for (Habbo habbo : room.getHabbos())
            habbo.getHabboInfo().setCurrentRoom(null);
        room.getHabbos().clear();
        this.loadedRooms.remove(room.getId());
    }
}
