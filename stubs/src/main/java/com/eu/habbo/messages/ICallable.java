// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.messages;

import com.eu.habbo.messages.incoming.MessageHandler;

/**
 * Code that a plug-in runs on each client packet of a header.
 */
public interface ICallable {
    void call(MessageHandler handler);
}
