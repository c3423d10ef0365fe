// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.plugin.events.users;

import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.plugin.Event;

/**
 * Fired after a user's new name is saved.
 */
public class UserNameChangedEvent extends Event {

    public final Habbo habbo;

    public UserNameChangedEvent(Habbo habbo) {
        this.habbo = habbo;
    }
}
