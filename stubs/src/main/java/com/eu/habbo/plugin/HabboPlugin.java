// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.plugin;

import com.eu.habbo.habbohotel.users.Habbo;

/**
 * A plug-in that the host loads from its plugin.json.
 */
public abstract class HabboPlugin {

    public abstract void onEnable() throws Exception;

    public abstract void onDisable() throws Exception;

    public abstract boolean hasPermission(Habbo habbo, String key);
}
