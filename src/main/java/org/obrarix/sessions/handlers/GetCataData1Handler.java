package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * The catalog's settings that the client asks for at its start. This build holds no such settings at
 * all, so it answers with none.
 */
public class GetCataData1Handler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        response.init(612);
        response.appendInt(0);
        session.send(response);
    }
}
