// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.messages;

import java.util.ArrayList;
import java.util.List;

/**
 * A packet to a client, printed as its name and its values.
 */
public class ServerMessage {

    private final String name;
    private final List<String> values = new ArrayList<>();

    public ServerMessage(int header) {
        this("packet " + header);
    }

    public ServerMessage(String name) {
        this.name = name;
    }

    public ServerMessage appendString(String value) {
        this.values.add(value);
        return this;
    }

    public ServerMessage appendInt(int value) {
        return this.appendString(String.valueOf(value));
    }

    @Override
    public String toString() {
        return this.name + ": " + String.join("|", this.values);
    }
}
