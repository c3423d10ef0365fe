// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.habbohotel.rooms;

/**
 * The bubble a chat line is shown in.
 */
public enum RoomChatMessageBubbles {
    ALERT
}
