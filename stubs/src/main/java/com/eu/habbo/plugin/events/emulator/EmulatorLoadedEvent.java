// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.plugin.events.emulator;

import com.eu.habbo.plugin.Event;

/**
 * Fired once the hotel has started.
 */
public class EmulatorLoadedEvent extends Event {
}
