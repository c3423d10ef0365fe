// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.messages.outgoing;

import com.eu.habbo.messages.ServerMessage;

/**
 * Builds a packet to a client.
 */
public abstract class MessageComposer {
    public abstract ServerMessage compose();
}
