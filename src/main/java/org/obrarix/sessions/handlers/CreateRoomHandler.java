/*
 * Filters the name, checks that the model loads and that the owner is below the room limit, then
 * inserts the room. Any failed check ends with no reply.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.ObraRix;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.RoomModel;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.util.SecurityUtil;

/**
 * Creates a room with a name and a model for a user under the room limit; answers with its id.
 */
public class CreateRoomHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        String name = SecurityUtil.filterStr(request.readStr());
        String model = request.readStr();

        // The name is tested after filtering, so a name that filters down to nothing is refused.
        if (name.isEmpty() || RoomModel.load(model) == null || CanCreateRoomHandler.ownRooms(session) >= CanCreateRoomHandler.MAX_ROOMS_PER_USER) {
            return;
        }

        // The value that execute returns is sent to the client as the new room's id.
        int roomId = ObraRix.getInstance().getDb().execute("INSERT INTO rooms(owner_id,name,model) VALUES (?,?,?)", session.getUser().id, name, model);
        response.init(59);
        response.appendInt(roomId);
        response.appendStr(name);
        session.send(response);
    }
}
