package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Answers whether the user may start an event here: the owner, inside the room, with no event
 * running.
 */
public class CanCreateRoomEventHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        boolean allowed = session.inRoom() && session.getRoomUser().hasRoomOwner && session.getRoomInstance().event == null;
        response.init(367);
        response.appendBool(allowed);
        response.appendInt(allowed ? 0 : 1);
        session.send(response);
    }
}
