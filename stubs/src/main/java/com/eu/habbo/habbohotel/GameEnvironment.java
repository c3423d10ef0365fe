// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.habbohotel;

import com.eu.habbo.habbohotel.permissions.PermissionsManager;
import com.eu.habbo.habbohotel.rooms.RoomManager;
import com.eu.habbo.habbohotel.users.HabboManager;

/**
 * Holds the hotel's managers.
 */
public class GameEnvironment {

    /**
     * These managers are built on construction here; the host builds them when it loads.
     */
    private final PermissionsManager permissionsManager = new PermissionsManager();
    private final RoomManager roomManager = new RoomManager();
    private final HabboManager habboManager = new HabboManager();

    public PermissionsManager getPermissionsManager() {
        return this.permissionsManager;
    }

    public RoomManager getRoomManager() {
        return this.roomManager;
    }

    public HabboManager getHabboManager() {
        return this.habboManager;
    }
}
