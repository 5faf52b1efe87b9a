package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.RoomInfo;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Answers with a public room's id, name and model, so the client can ask to open it.
 */
public class GetPubHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        RoomInfo info = RoomInfo.load(request.readInt());

        if (info == null || !info.isPublicRoom()) {
            return;
        }

        response.init(453);
        response.appendInt(info.id);
        response.appendStr(info.name);
        response.appendStr(info.model);
        session.send(response);
    }
}
