/*
 * Replies to every group-badges request with message 309 holding a zero count, so no badge entries
 * follow, and nothing is read from the request.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * This build has no groups: answers with none.
 */
public class GetGroupBadgesHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        response.init(309);
        response.appendInt(0);
        session.send(response);
    }
}
