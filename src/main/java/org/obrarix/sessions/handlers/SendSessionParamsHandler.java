package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Answers with the session parameters the client waits for before it sends its ticket: a count,
 * then id and value pairs.
 */
public class SendSessionParamsHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        response.init(257);
        response.appendInt(2);
        // 0: whether the client may register through the hotel view (it may not here)
        response.appendInt(0);
        response.appendInt(0);
        // 1: the date format the client shows
        response.appendInt(1);
        response.appendStr("dd-MM-yyyy");
        session.send(response);
    }
}
