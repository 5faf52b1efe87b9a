/*
 * Sends the session toward a buddy's current room: for a buddy of an initialized messenger, finds
 * the room through the buddy's own session, sends the room's public flag and id, and enters guest
 * rooms directly.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.messenger.MessengerBuddy;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.instances.RoomInstance;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

public class FollowBuddyHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        if (!session.getInstantMessenger().initialized()) {
            return;
        }

        int buddyId = request.readInt();
        MessengerBuddy buddy = session.getInstantMessenger().getBuddy(buddyId);

        // Nothing is sent when the id is not a buddy or the buddy is in no room.
        if (buddy != null && buddy.inRoom()) {
            RoomInstance room = buddy.messenger.getSession().getRoomInstance();

            response.init(286);
            response.appendBool(room.getInfo().isPublicRoom());
            response.appendInt(room.getInfo().id);
            session.send(response);

            if (room.getInfo().isGuestRoom()) {
                session.tryRoom(room.getInfo().id, "");
            }
        }
    }
}
