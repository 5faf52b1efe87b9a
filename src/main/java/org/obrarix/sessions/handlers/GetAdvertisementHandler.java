/*
 * Answers every request the same way: two empty strings sent only to the requesting session,
 * whatever the request contains.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

public class GetAdvertisementHandler implements SessionMessageHandler
{
	@Override
	public void handle(Session session, ClientMessage request, ServerMessage response)
	{
		response.init(258);
		response.appendStr("");
		response.appendStr("");
		session.send(response);
	}
}
