// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.plugin.events.navigator;

import com.eu.habbo.habbohotel.rooms.Room;
import com.eu.habbo.plugin.Event;

/**
 * Fired after a room is deleted from the navigator.
 */
public class NavigatorRoomDeletedEvent extends Event {

    public final Room room;

    public NavigatorRoomDeletedEvent(Room room) {
        this.room = room;
    }
}
