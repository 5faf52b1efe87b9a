/*
 * Sends the ten rooms the user visited most recently. The subquery collapses repeat visits to one
 * row per room carrying its latest visit time, so a room visited many times appears once.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.RoomInfo;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Lists the rooms the user visited last, the latest first.
 */
public class GetRecentRoomsHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        RoomInfo.sendList(session, RoomInfo.find("JOIN (SELECT room_id,MAX(visited_at) AS visited FROM room_visits WHERE user_id=? GROUP BY room_id) visits "
                + "ON visits.room_id=rooms.id ORDER BY visits.visited DESC LIMIT 10", session.getUser().id));
    }
}
