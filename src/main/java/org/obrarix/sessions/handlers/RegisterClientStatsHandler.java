/*
 * Writes the whole client message, as its toString renders it, to the log under the session's
 * number; no field is read from it and no reply is sent.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.ObraRix;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Logs what the client reports about itself.
 */
public class RegisterClientStatsHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        ObraRix.getInstance().getLogger().info("ClientStats", String.format("Session #%d: %s", session.id, request.toString()));
    }
}
