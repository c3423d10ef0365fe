// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.habbohotel.permissions;

import com.eu.habbo.Emulator;

import java.sql.ResultSetMetaData;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The permissions table: a row per rank id, a column per permission, '1' grants it.
 */
public class PermissionsManager {

    private final Map<Integer, Set<String>> granted = new HashMap<>();

    public PermissionsManager() {
        this.reload();
    }

    public void reload() {
        this.granted.clear();
        Emulator.getDatabase().query("SELECT * FROM `permissions`", set -> {
            Set<String> permissions = new HashSet<>();
            ResultSetMetaData meta = set.getMetaData();
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                if ("1".equals(set.getString(i)))
                    permissions.add(meta.getColumnLabel(i));
            }
            this.granted.put(set.getInt("id"), permissions);
        });
    }

    public boolean hasPermission(int rankId, String permission) {
        return this.granted.getOrDefault(rankId, Set.of()).contains(permission);
    }
}
