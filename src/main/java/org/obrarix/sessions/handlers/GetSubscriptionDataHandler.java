package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * This build keeps no subscriptions: the subscription asked for is answered with no days, no
 * periods and not active.
 */
public class GetSubscriptionDataHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        response.init(7);
        response.appendStr(request.readStr());
        response.appendInt(0);
        response.appendInt(0);
        response.appendInt(0);
        response.appendBool(false);
        session.send(response);
    }
}
