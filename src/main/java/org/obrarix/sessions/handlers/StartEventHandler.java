package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.RoomEvent;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * The owner starts an event in the room: category, name, description and tags (a count, then each
 * tag). The room sees it.
 */
public class StartEventHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        if (!session.inRoom() || !session.getRoomUser().hasRoomOwner || session.getRoomInstance().event != null) {
            return;
        }

        session.getRoomInstance().event = EditEventHandler.read(request, new RoomEvent());
        EditEventHandler.show(session.getRoomInstance());
    }
}
