/*
 * Keeps an in-memory list of rooms for sale in step with the rooms_for_sale database table. The
 * constructor fills the list from the table. addRoom and deleteRoom write to the table first and
 * change the list only when the statement succeeds, while the lookup methods read only the list.
 */
package com.pridaza.javascriptsellroom.manager;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.rooms.Room;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RoomsForSaleManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(RoomsForSaleManager.class);
    /**
     * The list is created once and never replaced, so the reference returned by getRooms stays
     * valid across reload, which clears and refills it in place.
     */
    private final List<RoomSettings> rooms;

    public RoomsForSaleManager() {
        this.rooms = new ArrayList<>();
        this.reload();
    }

    public void reload() {
        // Clearing first makes a reload replace the entries instead of appending duplicates.
        this.dispose();
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            // Rows come back sorted by price, so the list starts in ascending price order; entries
            // added later by addRoom are appended at the end whatever their price.
            try (PreparedStatement statement = connection.prepareStatement("SELECT * FROM `rooms_for_sale` ORDER BY `price`")) {
                try (ResultSet set = statement.executeQuery()) {
                    while (set.next()) {

                        // Rows whose room cannot be loaded are skipped. Name, owner id, owner name
                        // and description come from the loaded room, and only the price comes from
                        // the row.
                        Room room = Emulator.getGameEnvironment().getRoomManager().loadRoom(set.getInt("room_id"), false);

                        if (room == null)
                            continue;

                        RoomSettings roomSettings = new RoomSettings(room.getId(), room.getOwnerId(), room.getName(), set.getInt("price"), room.getOwnerName(), room.getDescription());
                        this.rooms.add(roomSettings);
                    }
                }
            }
        } catch (SQLException e) {
            // On a database error the list keeps the entries read before the failure.
            LOGGER.error("Caught SQL exception", e);
        }
    }

    public void dispose() {
        this.rooms.clear();
    }

    public void addRoom(int roomId, int userId, String roomName, int price, String ownerName, String description) {

        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement("INSERT INTO `rooms_for_sale` (`room_id`, `user_id`, `room_name`, `price`, `owner_name`, `description`, `timestamp`) VALUES(?, ?, ?, ?, ?, ?, ?)")) {
                statement.setInt(1, roomId);
                statement.setInt(2, userId);
                statement.setString(3, roomName);
                statement.setInt(4, price);
                statement.setString(5, ownerName);
                statement.setString(6, description);
                statement.setInt(7, Emulator.getIntUnixTimestamp());

                statement.execute();

                // The cached entry is added only after the insert succeeds; a failed insert is
                // logged and leaves the list unchanged.
                RoomSettings roomSettings = new RoomSettings(roomId, userId, roomName, price, ownerName, description);
                this.rooms.add(roomSettings);
            }
        } catch (SQLException e) {
            Emulator.getLogging().logSQLException(e);
        }
    }

    public void deleteRoom(int roomId) {
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            // LIMIT 1 deletes at most one row, while the removeIf below drops every cached entry
            // with that room id.
            try (PreparedStatement statement = connection.prepareStatement("DELETE FROM `rooms_for_sale` WHERE `room_id` = ? LIMIT 1")) {
                statement.setInt(1, roomId);

                statement.execute();

                this.rooms.removeIf(room -> room.getRoomId() == roomId);
            }
        } catch (SQLException e) {
            Emulator.getLogging().logSQLException(e);
        }
    }

    /**
     * Linear scan of the cached list; true if any listing belongs to the user.
     */
    public boolean hasRoomForSale(int userId) {
        return this.rooms.stream().anyMatch(room -> room.getUserId() == userId);
    }

    public boolean isForSale(int roomId) {
        return this.rooms.stream().anyMatch(room -> room.getRoomId() == roomId);
    }

    /**
     * Returns the first entry with that room id, or null when there is none. getRoomSettingsUser
     * does the same by user id, so a user with several listings gets only the earliest one in list
     * order.
     */
    public RoomSettings getRoomSettings(int roomId) {
        return this.rooms.stream().filter(room -> room.getRoomId() == roomId).findFirst().orElse(null);
    }

    public RoomSettings getRoomSettingsUser(int userId) {
        return this.rooms.stream().filter(room -> room.getUserId() == userId).findFirst().orElse(null);
    }

    /**
     * Returns the live list rather than a copy, so later changes made through the manager are
     * visible to the caller, and changes the caller makes reach the manager.
     */
    public List<RoomSettings> getRooms() {
        return rooms;
    }
}
