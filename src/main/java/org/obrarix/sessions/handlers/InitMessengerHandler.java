/*
 * Initializes the session's messenger on first use, then sends two messages. Type 12 holds fixed
 * values, a false flag and every buddy; type 314 holds the pending buddy requests.
 */
package org.obrarix.sessions.handlers;

import java.util.Map;

import org.obrarix.messenger.MessengerBuddy;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

public class InitMessengerHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        // The guard keeps repeated calls from initializing the messenger twice.
        if (!session.getInstantMessenger().initialized()) {
            session.getInstantMessenger().initialize();
        }

        response.init(12);
        response.appendInt(600);
        response.appendInt(200);
        response.appendInt(600);
        response.appendInt(900);
        response.appendBool(false);
        response.appendInt(session.getInstantMessenger().getBuddies().size());

        for (MessengerBuddy buddy : session.getInstantMessenger().getBuddies()) {
            response.appendObject(buddy);
        }

        // The buddy list is sent before the request list.
        session.send(response);

        response.init(314);
        response.appendInt(session.getInstantMessenger().getRequests().size());
        response.appendInt(session.getInstantMessenger().getRequests().size());

        // Each request goes out as the sender's id, the map value, and the id again as a string,
        // so 42 becomes 42 and "42".
        for (Map.Entry<Integer, String> buddyRequest : session.getInstantMessenger().getRequests()) {
            response.appendInt(buddyRequest.getKey());
            response.appendStr(buddyRequest.getValue());
            response.appendStr(Integer.toString(buddyRequest.getKey()));
        }

        session.send(response);
    }
}
