/*
 * Lets a room owner clear the room's event and re-sends the event display through
 * EditEventHandler.show, as StartEventHandler does after creating one; clearing runs even when no
 * event is set.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * The owner stops the room's event; the room sees it end.
 */
public class StopEventHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        if (session.inRoom() && session.getRoomUser().hasRoomOwner) {
            session.getRoomInstance().event = null;
            EditEventHandler.show(session.getRoomInstance());
        }
    }
}
