/*
 * Answers every wardrobe request with message 267, which holds a single false flag, without
 * reading anything from the request.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

public class GetWardrobeHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        response.init(267);
        response.appendBool(false);
        session.send(response);
    }
}
