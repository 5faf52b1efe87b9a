/*
 * Stores the room id from the message as the user's home room, persists it with saveMisc, and
 * echoes the stored value back to the client.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Sets the user's home room and answers with it.
 */
public class SetHomeRoomHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        session.getUser().homeRoomId = request.readInt();
        session.getUser().saveMisc();
        response.init(455);
        response.appendInt(session.getUser().homeRoomId);
        session.send(response);
    }
}
