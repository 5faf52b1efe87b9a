/*
 * Answers every instant invite with a notification that the feature is not implemented, without
 * reading the request or using the response object.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

public class SendInstantInviteHandler implements SessionMessageHandler
{
	@Override
	public void handle(Session session, ClientMessage request, ServerMessage response)
	{
		session.sendNotif("Not implemented in this build of ObraRix.");
		// TODO: implement IM roominvites!
	}
}
