/*
 * Base for messages sent to the web client: a header string that names the message, and a JSON
 * object that each subclass fills in its constructor.
 */
package com.pridaza.javascriptsellroom.communication.outgoing;

import com.google.gson.JsonObject;

public abstract class OutgoingWebMessage {

    public String header;
    public JsonObject data;

    public OutgoingWebMessage(String header) {
        this.header = header;
        this.data = new JsonObject();
    }
}
