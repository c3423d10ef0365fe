// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.habbohotel.commands;

import com.eu.habbo.habbohotel.gameclients.GameClient;

/**
 * A chat command: the permission it needs and the keys that call it.
 */
public abstract class Command {

    public final String permission;
    public final String[] keys;

    public Command(String permission, String[] keys) {
        this.permission = permission;
        this.keys = keys;
    }

    public abstract boolean handle(GameClient gameClient, String[] args) throws Exception;
}
