/*
 * Looks the name up through the user manager and removes that id from the session's ignore list,
 * replying 419 with 3 only when an entry was removed.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.ObraRix;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.users.User;

/**
 * The user hears the named user again; answers 3 when unignored.
 */
public class UnignoreUserHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        User user = ObraRix.getInstance().getUserMgr().getUserByUsername(request.readStr(), true);

        // An unknown name, or a user who was not ignored, gets no reply.
        if (user != null && session.getIgnoredUsers().remove(user.id)) {
            response.init(419);
            response.appendInt(3);
            session.send(response);
        }
    }
}
