/*
 * Searches rooms with a non-zero owner whose comma-separated tags contain the requested string as
 * a whole entry, through MySQL FIND_IN_SET, and returns up to 50 in room-id order.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.RoomInfo;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Finds guest rooms by one of their tags.
 */
public class PerformSearch2Handler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        RoomInfo.sendList(session, RoomInfo.find("WHERE rooms.owner_id<>0 AND FIND_IN_SET(?,rooms.tags) ORDER BY rooms.id LIMIT 50", request.readStr()));
    }
}
