/*
 * Lets the room owner remove rights from every user who holds them in the current room.
 */
package org.obrarix.sessions.handlers;

import java.util.ArrayList;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * The owner takes the rights of every user who has them.
 */
public class TakeAllRightsHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        if (session.inRoom() && session.getRoomUser().hasRoomOwner) {
            // The rights list is copied first, so the loop walks a snapshot that the setRights
            // calls cannot change while it runs.
            for (Integer userId : new ArrayList<Integer>(session.getRoomInstance().getRights())) {
                session.getRoomInstance().setRights(userId, false);
            }
        }
    }
}
