/*
 * Declines pending buddy requests: reads a count and that many user ids, and for each id with a
 * pending request drops it from the session's messenger and deletes the stored relation between
 * the two users.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.ObraRix;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

public class DeclineRequestHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        if (!session.getInstantMessenger().initialized()) {
            return;
        }

        int amount = request.readInt();

        for (int x = 0; x < amount; x++) {
            // This id is read even when unmatched, which keeps the ids in step.
            int fromUserId = request.readInt();

            if (session.getInstantMessenger().hasRequest(fromUserId)) {
                session.getInstantMessenger().removeRequest(fromUserId);
                ObraRix.getInstance().getImSvc().deleteRelation(session.getUser().id, fromUserId);
            }
        }
    }
}
