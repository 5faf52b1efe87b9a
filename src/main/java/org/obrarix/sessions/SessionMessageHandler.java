package org.obrarix.sessions;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;

public interface SessionMessageHandler {
	/**
	 * The response is an empty message for the handler to init and send, as it needs.
	 */
	void handle(Session session, ClientMessage request, ServerMessage response);
}
