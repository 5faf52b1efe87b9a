/*
 * Lists up to 50 rooms with a non-zero owner, highest score first; rooms with equal scores fall
 * back to room-id order, so ties keep a fixed order between requests.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.RoomInfo;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Lists the guest rooms with the highest score first.
 */
public class GetHighRatedRoomsHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        RoomInfo.sendList(session, RoomInfo.find("WHERE rooms.owner_id<>0 ORDER BY rooms.score DESC, rooms.id LIMIT 50"));
    }
}
