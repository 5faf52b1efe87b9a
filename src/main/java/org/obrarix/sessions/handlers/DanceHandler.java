/*
 * Broadcasts a dance to the whole room, keyed by the dancer's virtual id; the dance id is passed
 * through as read.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Starts the dance asked for (0 stops dancing) and shows it to the room.
 */
public class DanceHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        // Read before the room check; outside a room the message is dropped with no reply.
        int danceId = request.readInt();

        if (!session.inRoom()) {
            return;
        }

        response.init(480);
        response.appendInt(session.getRoomUser().virtualId);
        response.appendInt(danceId);
        session.getRoomInstance().broadcast(response);
    }
}
