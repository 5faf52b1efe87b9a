package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.RoomInfo;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Asks to enter a public room, which anyone may enter while it is not full.
 */
public class OpenPubHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        int roomId = request.readInt();
        RoomInfo info = RoomInfo.load(roomId);

        if (info != null && info.isPublicRoom()) {
            session.tryRoom(roomId, "");
        }
    }
}
