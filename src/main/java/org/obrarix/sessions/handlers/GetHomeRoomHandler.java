/*
 * Answers with message 455 carrying the homeRoomId held on the session's user; nothing is read
 * from the request or the database.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Sends the user's home room, 0 when none is set.
 */
public class GetHomeRoomHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        response.init(455);
        response.appendInt(session.getUser().homeRoomId);
        session.send(response);
    }
}
