// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.plugin;

/**
 * Base of the events that plug-ins listen for.
 */
public abstract class Event {
}
