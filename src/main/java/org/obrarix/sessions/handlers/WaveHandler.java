/*
 * Broadcasts message 481 carrying only the sender's virtual id to the room; a session that is not
 * in a room is ignored, and no message is built.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Shows the user waving to the room.
 */
public class WaveHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        if (!session.inRoom()) {
            return;
        }

        response.init(481);
        response.appendInt(session.getRoomUser().virtualId);
        session.getRoomInstance().broadcast(response);
    }
}
