package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.instances.RoomUser;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * The owner bans a user without owner rights from the room: kicked, and refused at the door.
 */
public class BanUserHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        RoomUser target = session.inRoom() ? session.getRoomInstance().getRoomUserByUserId(request.readInt()) : null;

        if (target != null && session.getRoomUser().hasRoomOwner && !target.hasRoomOwner) {
            session.getRoomInstance().ban(target.getUser().id);
        }
    }
}
