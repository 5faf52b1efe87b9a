package org.obrarix.sessions.handlers;

import java.util.ArrayList;
import java.util.List;

import org.obrarix.ObraRix;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.RoomInfo;
import org.obrarix.rooms.instances.RoomInstance;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Lists the rooms with a running event; a category id narrows the list to events of that category,
 * -1 or none lists all.
 */
public class GetEventsHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        int category = request.remaining() > 0 ? request.readParseFixedInt() : -1;
        List<RoomInfo> rooms = new ArrayList<RoomInfo>();

        for (RoomInstance room : ObraRix.getInstance().getRoomMgr().getInstances()) {
            if (room.event != null && (category < 0 || room.event.category == category)) {
                rooms.add(room.getInfo());
            }
        }

        RoomInfo.sendList(session, rooms);
    }
}
