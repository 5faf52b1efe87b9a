/*
 * Removes the session's user from its current room; when the session is in no room, the request is
 * ignored.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Leaves the room for the hotel view.
 */
public class GoToHotelViewHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        if (session.inRoom()) {
            session.getRoomInstance().removeUser(session);
        }
    }
}
