/*
 * Replaces the icon string of a room found through getOwned with the filtered value from the
 * message, saves the room, and answers with its id and a true flag.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.RoomInfo;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.util.SecurityUtil;

/**
 * Saves the icon the owner made for a room.
 */
public class SaveRoomIconHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        RoomInfo info = RoomInfo.getOwned(request.readInt(), session);

        // When getOwned gives null, nothing is saved and no reply is sent.
        if (info == null) {
            return;
        }

        info.icon = SecurityUtil.filterStr(request.readStr());
        info.save();
        response.init(457);
        response.appendInt(info.id);
        response.appendBool(true);
        session.send(response);
    }
}
