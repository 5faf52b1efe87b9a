/*
 * Accepts pending buddy requests: reads a count and that many user ids, and hands each id that has
 * a pending request to the messenger service, together with the session user's id.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.ObraRix;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

public class AcceptRequestHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        if (!session.getInstantMessenger().initialized()) {
            return;
        }

        int amount = request.readInt();

        for (int x = 0; x < amount; x++) {
            // This id is read on every pass, matched or not, so the later ids stay aligned.
            int fromUserId = request.readInt();

            if (session.getInstantMessenger().hasRequest(fromUserId)) {
                ObraRix.getInstance().getImSvc().acceptBuddyRequest(session.getUser().id, fromUserId);
            }
        }
    }
}
