/*
 * Adds a vote row for the user and the guest room they are in, and only when the database reports
 * it as added raises the score in memory and in the rooms table, then broadcasts the new score to
 * the room.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.ObraRix;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.RoomInfo;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * A user votes for the guest room once, which raises its score; the room sees the new score.
 */
public class RateRoomHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        // The leading int is read only to step past it; the vote goes to the room the session is
        // in.
        request.readInt();

        if (!session.inRoom() || !session.getRoomInstance().getInfo().isGuestRoom()) {
            return;
        }

        RoomInfo info = session.getRoomInstance().getInfo();

        // When the vote row is not added, execute returns 0, or -1 on an error, and the score
        // stays as it is.
        if (ObraRix.getInstance().getDb().execute("INSERT IGNORE INTO room_votes(room_id,user_id) VALUES (?,?)", info.id, session.getUser().id) > 0) {
            info.score++;
            ObraRix.getInstance().getDb().execute("UPDATE rooms SET score=score+1 WHERE id=?", info.id);
            response.init(345);
            response.appendInt(info.score);
            session.getRoomInstance().broadcast(response);
        }
    }
}
