// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.networking.gameserver;

import com.eu.habbo.messages.PacketManager;

/**
 * The server that clients connect to; here only its packet manager.
 */
public class GameServer {

    private final PacketManager packetManager = new PacketManager();

    public PacketManager getPacketManager() {
        return this.packetManager;
    }
}
