package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Answers whether an offer may be given as a gift: in this build every offer may.
 */
public class CanGiftHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        response.init(622);
        response.appendInt(request.readInt());
        response.appendBool(true);
        session.send(response);
    }
}
