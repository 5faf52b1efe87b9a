/*
 * Kicks a user out of the sender's room with a fixed notice.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.instances.RoomUser;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * A user with rights sends a user without owner rights out of the room.
 */
public class KickUserHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        RoomUser target = session.inRoom() ? session.getRoomInstance().getRoomUserByUserId(request.readInt()) : null;

        // The sender must hold rights and the target must not have owner status, so an owner
        // cannot be kicked. A sender outside a room or an id not in the room gives a null target,
        // and nothing happens.
        if (target != null && session.getRoomUser().hasRoomRights && !target.hasRoomOwner) {
            target.getSession().kickFromRoom("You have been kicked from the room.");
        }
    }
}
