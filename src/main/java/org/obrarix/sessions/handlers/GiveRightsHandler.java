/*
 * Grants room rights to a user id sent by the client.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * The owner gives a user in the room rights.
 */
public class GiveRightsHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        int userId = request.readInt();

        // The sender must be in a room with owner status and the target must be present in that
        // same room; otherwise nothing happens and no reply is sent.
        if (session.inRoom() && session.getRoomUser().hasRoomOwner && session.getRoomInstance().getRoomUserByUserId(userId) != null) {
            session.getRoomInstance().setRights(userId, true);
        }
    }
}
