/*
 * Removes the rights of the user id in the message in the owner's current room; the id is read
 * before the owner check, so the message is consumed either way.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * The owner takes a user's rights.
 */
public class TakeRightsHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        int userId = request.readInt();

        if (session.inRoom() && session.getRoomUser().hasRoomOwner) {
            session.getRoomInstance().setRights(userId, false);
        }
    }
}
