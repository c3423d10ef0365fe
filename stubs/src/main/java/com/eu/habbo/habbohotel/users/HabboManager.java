// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.habbohotel.users;

import com.eu.habbo.Emulator;

import java.util.HashMap;
import java.util.Map;

/**
 * The online users by id.
 */
public class HabboManager {

    private final Map<Integer, Habbo> onlineHabbos = new HashMap<>();

    public Habbo getHabbo(int id) {
        return this.onlineHabbos.get(id);
    }

    /**
     * Returns the online user, logging them in first when they are offline; null when there is no
     * such user.
     */
    public Habbo login(int id) {
        if (!this.onlineHabbos.containsKey(id)) {
            HabboInfo info = getOfflineHabboInfo(id);
            if (info != null)
                this.onlineHabbos.put(id, new Habbo(info));
        }
        return this.onlineHabbos.get(id);
    }

    public void logout(Habbo habbo) {
        if (habbo.getHabboInfo().getCurrentRoom() != null)
            habbo.getHabboInfo().getCurrentRoom().getHabbos().remove(habbo);
        this.onlineHabbos.remove(habbo.getHabboInfo().getId());
    }

    public static HabboInfo getOfflineHabboInfo(int id) {
        HabboInfo[] info = new HabboInfo[1];
        Emulator.getDatabase().query("SELECT `username`, `rank` FROM `users` WHERE `id` = ?", set -> info[0] = new HabboInfo(id, set.getString("username"), set.getInt("rank")), id);
        return info[0];
    }
}
