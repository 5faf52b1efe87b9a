/*
 * Counts the user's rooms in the database and compares the count with a fixed limit. ownRooms is
 * public, and room creation calls it, so the same count applies there.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.ObraRix;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.storage.DatabaseResult;

/**
 * Answers whether the user may create another room (0) or has reached the limit per user (1), with
 * the limit.
 */
public class CanCreateRoomHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        response.init(512);
        // For example, 24 owned rooms gives 0 (may create), and 25 or more gives 1.
        response.appendInt(ownRooms(session) < MAX_ROOMS_PER_USER ? 0 : 1);
        response.appendInt(MAX_ROOMS_PER_USER);
        session.send(response);
    }

    public static final int MAX_ROOMS_PER_USER = 25;

    public static int ownRooms(Session session) {
        // Needs a logged-in user; COUNT(*) always yields one row, so row() is called without
        // checking it.
        DatabaseResult result = ObraRix.getInstance().getDb().query("SELECT COUNT(*) AS count FROM rooms WHERE owner_id=?", session.getUser().id);
        result.row();
        int count = result.getInt("count");
        result.release();
        return count;
    }
}
