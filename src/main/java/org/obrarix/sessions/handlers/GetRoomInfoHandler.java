package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.RoomInfo;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Sends one room as the navigator shows it; an unknown room gets no reply.
 */
public class GetRoomInfoHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        RoomInfo info = RoomInfo.load(request.readInt());

        if (info != null) {
            response.init(454);
            response.appendObject(info);
            session.send(response);
        }
    }
}
