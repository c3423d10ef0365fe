// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.core;

/**
 * The texts users are shown, kept like settings.
 */
public class TextsManager extends ConfigurationManager {
}
