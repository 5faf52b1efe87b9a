package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.RoomInfo;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Lists the guest rooms with users in them, the most users first; a category id narrows the list
 * to that category, -1 or none lists all.
 */
public class GetPopularRoomsHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        int category = request.remaining() > 0 ? request.readParseFixedInt() : -1;
        RoomInfo.sendList(session, RoomInfo.find("WHERE rooms.owner_id<>0 AND rooms.users_now>0 AND (?<0 OR rooms.category_id=?) "
                + "ORDER BY rooms.users_now DESC, rooms.id LIMIT 50", category, category));
    }
}
