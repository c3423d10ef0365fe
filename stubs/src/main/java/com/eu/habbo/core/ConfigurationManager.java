// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings by key, kept in memory. A registered default never replaces a value already there.
 */
public class ConfigurationManager {

    private final Map<String, String> values = new HashMap<>();

    public void register(String key, String value) {
        this.values.putIfAbsent(key, value);
    }

    public String getValue(String key) {
        return this.values.getOrDefault(key, "");
    }

    public int getInt(String key) {
        return Integer.parseInt(this.getValue(key));
    }
}
