/*
 * Removes the buddies listed in the request: reads a count and that many user ids. For each buddy
 * it drops the link from both users' live messengers and deletes the stored relation.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.ObraRix;
import org.obrarix.messenger.MessengerBuddy;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

public class RemoveBuddyHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        if (!session.getInstantMessenger().initialized()) {
            return;
        }

        int amount = request.readInt();

        for (int x = 0; x < amount; x++) {
            int userId = request.readInt();
            MessengerBuddy buddy = session.getInstantMessenger().getBuddy(userId);

            if (buddy != null) {
                session.getInstantMessenger().removeBuddy(buddy.userId);

                // The other user's messenger can only be reached while that buddy is online. For
                // offline buddies, only the stored relation is deleted.
                if (buddy.online()) {
                    buddy.messenger.removeBuddy(session.getUser().id);
                }

                ObraRix.getInstance().getImSvc().deleteRelation(session.getUser().id, buddy.userId);
            }
        }
    }
}
