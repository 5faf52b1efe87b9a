/*
 * Sends message 465 with a room's editable settings, including its password and tags, once
 * RoomInfo.getOwned has looked the room up by the requested id for this session.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.RoomInfo;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Sends the owner a room's settings for editing; anyone else gets no reply.
 */
public class GetRoomEditDataHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        RoomInfo info = RoomInfo.getOwned(request.readInt(), session);

        // A null from getOwned ends the request with no reply.
        if (info == null) {
            return;
        }

        response.init(465);
        response.appendInt(info.id);
        response.appendStr(info.name);
        response.appendStr(info.description);
        response.appendInt(info.categoryId);
        response.appendInt(info.state);
        response.appendStr(info.password);
        response.appendInt(info.usersMax);
        response.appendStr(info.tags);
        session.send(response);
    }
}
