/*
 * Replies to every trade start request with a notification saying the feature is not implemented,
 * and reads nothing from the request.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

public class InitTradeHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        session.sendNotif("Not implemented in this build of ObraRix.");
    }
}
