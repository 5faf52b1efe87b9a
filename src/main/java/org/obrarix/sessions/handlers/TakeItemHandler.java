package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * A user with rights takes an item out of the room, back to its owner's inventory.
 */
public class TakeItemHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        int itemId = request.readInt();

        if (session.inRoom() && session.getRoomUser().hasRoomRights) {
            session.getRoomInstance().pickupItem(itemId, session);
        }
    }
}
