// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.plugin;

/**
 * Marks a class whose @EventHandler methods take events.
 */
public interface EventListener {
}
