/*
 * Handles a buddy request that names its target by username. It does nothing if the sender's
 * messenger is not initialized, if no user has that name, or if the target is already a buddy.
 * Otherwise it records a buddy request through the IM service, or replies with message 260 when
 * the target blocks requests.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.ObraRix;
import org.obrarix.messenger.MessengerBuddy;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

public class RequestBuddyHandler implements SessionMessageHandler
{
	@Override
	public void handle(Session session, ClientMessage request, ServerMessage response)
	{
		if (!session.getInstantMessenger().initialized())
			return;
		String username = request.readStr();
		MessengerBuddy receiver = ObraRix.getInstance().getImSvc().
			getBuddyInfoByUsername(username);
		if (receiver == null)
			return;
		if (session.getInstantMessenger().hasBuddy(receiver.userId))
			return;
		if (!receiver.blockRequests)
		{
			ObraRix.getInstance().getImSvc().createBuddyRequest(session.getUser().id,
				session.getUser().username, receiver.userId);
		}
		else
		{
			response.init(260);
			response.appendInt(39);
			response.appendInt(3); // TODO: find out what this actually means
			session.send(response);
		}
	}
}
