/*
 * Lets the room owner rewrite the running event in place and then broadcasts it. read fills an
 * event from the request and show broadcasts the room's event; both are package-visible, so other
 * handlers here can use them.
 */
package org.obrarix.sessions.handlers;

import java.util.ArrayList;
import java.util.List;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.RoomEvent;
import org.obrarix.rooms.instances.RoomInstance;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.util.SecurityUtil;

/**
 * The owner changes the running event, as it is started; the room sees it.
 */
public class EditEventHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        // No reply goes out if the user is not in a room, is not the owner, or the room has no
        // event.
        RoomEvent event = session.inRoom() && session.getRoomUser().hasRoomOwner ? session.getRoomInstance().event : null;

        if (event != null) {
            read(request, event);
            show(session.getRoomInstance());
        }
    }

    static RoomEvent read(ClientMessage request, RoomEvent event) {
        event.category = request.readInt();
        event.name = SecurityUtil.filterStr(request.readStr());
        event.description = SecurityUtil.filterStr(request.readStr());
        List<String> tags = new ArrayList<String>();

        // The tag count comes first, then that many strings; a count of 0 or less reads none and
        // leaves tags as an empty string.
        for (int count = request.readInt(); count > 0; count--) {
            tags.add(SecurityUtil.filterStr(request.readStr()));
        }

        // Tags are stored joined by commas, so tags a and b become "a,b".
        event.tags = String.join(",", tags);
        return event;
    }

    /**
     * Shows the room its event, or -1 when none runs.
     */
    static void show(RoomInstance room) {
        ServerMessage msg = new ServerMessage(370);

        if (room.event == null) {
            msg.appendStr("-1");
        } else {
            msg.appendStr(Integer.toString(room.getInfo().ownerId));
            msg.appendObject(room.event);
        }

        room.broadcast(msg);
    }
}
