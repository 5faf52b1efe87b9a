/*
 * Sends the navigator list of rooms whose owner id equals the session user's id, ordered by room
 * id and with no limit; the id fills the fragment's single placeholder.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.RoomInfo;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Lists the user's own rooms.
 */
public class GetOwnRoomsHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        RoomInfo.sendList(session, RoomInfo.find("WHERE rooms.owner_id=? ORDER BY rooms.id", session.getUser().id));
    }
}
