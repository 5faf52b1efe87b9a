/*
 * Looks up a user by the username in the request, adds that user's id to the session's ignored
 * set, and answers message 419 with 1.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.ObraRix;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.users.User;

/**
 * The user no longer hears the named user, until unignoring; answers 1 when ignored.
 */
public class IgnoreUserHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        User user = ObraRix.getInstance().getUserMgr().getUserByUsername(request.readStr(), true);

        // An unknown username gets no reply.
        if (user != null) {
            session.getIgnoredUsers().add(user.id);
            response.init(419);
            response.appendInt(1);
            session.send(response);
        }
    }
}
