/*
 * Relays an instant message to a buddy. The receiver id and text are read from the request, and
 * the text goes to the receiver's messenger along with the sender's user id. If delivery is not
 * possible, a message 261 carrying an error code and the receiver id is sent back instead.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.messenger.MessengerBuddy;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

public class SendInstantMessageHandler implements SessionMessageHandler
{
	@Override
	public void handle(Session session, ClientMessage request, ServerMessage response)
	{
		if (!session.getInstantMessenger().initialized())
			return;
		int receiverId = request.readInt();
		String text = request.readStr();
		int errorCode = 0;
		MessengerBuddy receiver = session.getInstantMessenger().getBuddy(receiverId);
		// A missing buddy is checked before online state, so a null receiver always yields 6 and
		// never 5.
		if (receiver == null)
			errorCode = 6; // NOTFOUND
		else if (!receiver.online())
			errorCode = 5; // OFFLINE
		if (errorCode != 0)
		{
			response.init(261);
			response.appendInt(errorCode);
			response.appendInt(receiverId);
			session.send(response);
		}
		else
			receiver.messenger.deliverInstantMessage(session.getUser().id, text);
	}
}
