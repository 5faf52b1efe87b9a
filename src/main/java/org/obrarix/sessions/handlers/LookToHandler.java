/*
 * Turns the user's room figure towards the requested tile.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Turns the user towards a tile.
 */
public class LookToHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        // Both coordinates are read before the checks, so the request is fully consumed even when
        // it is ignored because the user is in no room or cannot move.
        int x = request.readInt();
        int y = request.readInt();

        if (session.inRoom() && session.getRoomUser().canMove()) {
            session.getRoomUser().lookTo(x, y, false);
        }
    }
}
