/*
 * Sends the session's full buddy list in a new message of type 13: a zero, the buddy count,
 * another zero, then each buddy followed by a false flag.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.messenger.MessengerBuddy;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

public class FriendsListUpdateHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        ServerMessage msg = new ServerMessage(13);
        msg.appendInt(0);
        // This count must match the loop below, which walks the same list.
        msg.appendInt(session.getInstantMessenger().getBuddies().size());
        msg.appendInt(0);

        for (MessengerBuddy buddy : session.getInstantMessenger().getBuddies()) {
            msg.appendObject(buddy);
            msg.appendBool(false);
        }

        session.send(msg);
    }
}
