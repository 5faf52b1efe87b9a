/*
 * Searches rooms with a non-zero owner by room name or owner username.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.RoomInfo;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Finds guest rooms by their name or their owner's name.
 */
public class PerformSearchHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        // Wrapping the text in % makes a substring match, so "pool" matches "my pool room"; any %
        // or _ in the input also acts as a wildcard.
        String criteria = "%" + request.readStr() + "%";
        // The same pattern fills both placeholders, and up to 50 rooms come back in id order.
        RoomInfo.sendList(session, RoomInfo.find("WHERE rooms.owner_id<>0 AND (rooms.name LIKE ? OR users.username LIKE ?) ORDER BY rooms.id LIMIT 50",
                criteria, criteria));
    }
}
