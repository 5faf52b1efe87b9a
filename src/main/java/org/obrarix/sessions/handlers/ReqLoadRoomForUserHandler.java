package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.instances.RoomInstance;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Tells a user who was let in which room model to load, with the room's id.
 */
public class ReqLoadRoomForUserHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        RoomInstance room = session.getLoadingRoom();

        if (room == null) {
            return;
        }

        response.init(69);
        response.appendStr(room.getModel().name);
        response.appendInt(room.getInfo().id);
        session.send(response);
    }
}
