// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.messages;

/**
 * A packet from a client: its header and its values, read in order.
 */
public class ClientMessage {

    private final int header;
    private final String[] values;
    private int position;

    public ClientMessage(int header, String[] values) {
        this.header = header;
        this.values = values;
    }

    public int getHeader() {
        return this.header;
    }

    public String readString() {
        return this.values[this.position++];
    }

    public int readInt() {
        return Integer.parseInt(this.readString().trim());
    }
}
