/*
 * Holds one sale listing: room id, owning user id, price, and three text fields (room name, owner
 * name, description). Only the text fields have setters, so the ids and the price are fixed once
 * the object is built. Instances are created by the sale manager from database rows or from
 * addRoom arguments.
 */
package com.pridaza.javascriptsellroom.manager;

public class RoomSettings {

    private int roomId;
    private int userId;
    private String roomName;
    private int price;
    private String ownerName;
    private String description;

    public RoomSettings(int roomId, int userId, String roomName, int price, String ownerName, String description) {
        this.roomId = roomId;
        this.userId = userId;
        this.roomName = roomName;
        this.price = price;
        this.ownerName = ownerName;
        this.description = description;
    }


    public int getRoomId() {
        return roomId;
    }
    public int getUserId() {
        return userId;
    }
    public String getRoomName() {
        return roomName;
    }
    public int getPrice() {
        return price;
    }
    public String getOwnerName() {
        return ownerName;
    }
    public String getDescription() {
        return description;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }
    public void setDescription(String description) {
        this.description = description;
    }

}
