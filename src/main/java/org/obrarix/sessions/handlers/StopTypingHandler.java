/*
 * Broadcasts message 361 with the user's virtual id and false to the room, the same layout
 * StartTypingHandler uses with true; a session outside a room is ignored.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Shows the room that the user stops typing.
 */
public class StopTypingHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        if (session.inRoom()) {
            response.init(361);
            response.appendInt(session.getRoomUser().virtualId);
            response.appendBool(false);
            session.getRoomInstance().broadcast(response);
        }
    }
}
