/*
 * Answers with the navigator list of rooms whose owner is one of the user's buddies, in room-id
 * order. It passes a query fragment to RoomInfo.find, with the user's id for its placeholder, and
 * hands the result to RoomInfo.sendList.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.RoomInfo;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Lists the rooms that the user's buddies own.
 */
public class GetFriendsRoomsHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        RoomInfo.sendList(session, RoomInfo.find("WHERE rooms.owner_id IN (SELECT buddy_id FROM messenger_friendships WHERE user_id=?) ORDER BY rooms.id",
                session.getUser().id));
    }
}
