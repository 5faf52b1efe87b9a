/*
 * Sends a user's tags as message 350: the user id, the tag count and each tag. The user is looked
 * up among the users in the session's current room.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.instances.RoomUser;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

public class GetUserTagsHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        int userId = request.readInt();
        RoomUser user = session.getRoomInstance().getRoomUserByUserId(userId);

        // A user id that is not present in the room gets no reply.
        if (user == null) {
            return;
        }

        response.init(350);
        response.appendInt(user.getUser().id);
        response.appendInt(user.getUser().tags.size());

        for (String tag : user.getUser().tags) {
            response.appendStr(tag);
        }

        session.send(response);
    }
}
