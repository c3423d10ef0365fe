// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.messages;

import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.messages.incoming.MessageHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes each client packet to the callables registered on its header.
 */
public class PacketManager {

    private final Map<Integer, List<ICallable>> callables = new HashMap<>();

    public void registerCallable(int header, ICallable callable) {
        this.callables.computeIfAbsent(header, h -> new ArrayList<>()).add(callable);
    }

    public void handlePacket(GameClient client, ClientMessage packet) {
        for (ICallable callable : this.callables.getOrDefault(packet.getHeader(), List.of()))
            callable.call(new MessageHandler(client, packet));
    }
}
