/*
 * Finds the room only through getOwned, overwrites its settings from the message in the client's
 * field order, joins the tags into one comma-separated string, saves, and confirms with the room
 * id.
 */
package org.obrarix.sessions.handlers;

import java.util.ArrayList;
import java.util.List;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.RoomInfo;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.util.SecurityUtil;

/**
 * Saves the settings the owner edited: name, description, category, state, password, user limit and
 * tags (a count, then each tag).
 */
public class SaveRoomDataHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        RoomInfo info = RoomInfo.getOwned(request.readInt(), session);

        // When getOwned gives null, nothing is changed and the remaining fields stay unread.
        if (info == null) {
            return;
        }

        info.name = SecurityUtil.filterStr(request.readStr());
        info.description = SecurityUtil.filterStr(request.readStr());
        info.categoryId = request.readInt();
        info.state = request.readInt();
        info.password = request.readStr();
        info.usersMax = request.readInt();
        List<String> tags = new ArrayList<String>();

        for (int count = request.readInt(); count > 0; count--) {
            // Commas are removed because the tags are stored joined by commas, so "a,b" becomes
            // "ab" and the stored string keeps one entry per tag.
            tags.add(SecurityUtil.filterStr(request.readStr()).replace(",", ""));
        }

        info.tags = String.join(",", tags);
        info.save();
        response.init(467);
        response.appendInt(info.id);
        session.send(response);
    }
}
