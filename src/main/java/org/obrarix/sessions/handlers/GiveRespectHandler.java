/*
 * Moves one daily respect point from the giver to a target user in the same room and saves both
 * users. It then broadcasts message 440 with the target's id and new respect to the room.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.instances.RoomUser;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Spends one of the user's daily respect points on another user in the room, whose respect rises;
 * the room sees it.
 */
public class GiveRespectHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        RoomUser target = session.inRoom() ? session.getRoomInstance().getRoomUserByUserId(request.readInt()) : null;

        // Stops when the id names no user in the room, the target is the giver, or the giver has
        // no points left, so the giver's counter never goes below 0.
        if (target == null || target.getUser() == session.getUser() || session.getUser().dailyRespectPoints <= 0) {
            return;
        }

        session.getUser().dailyRespectPoints--;
        session.getUser().saveMisc();
        target.getUser().respect++;
        target.getUser().saveMisc();
        response.init(440);
        response.appendInt(target.getUser().id);
        response.appendInt(target.getUser().respect);
        session.getRoomInstance().broadcast(response);
    }
}
