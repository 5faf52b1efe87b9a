/*
 * Searches users by a trimmed criteria string and replies with message 435. The message lists
 * matches that are already the sender's buddies before matches that are not. Each list is written
 * as its count followed by one serialized entry per user, in the order the IM service returned
 * them. Nothing is sent if the messenger is not initialized or the trimmed criteria is empty.
 */
package org.obrarix.sessions.handlers;

import java.util.ArrayList;
import java.util.List;

import org.obrarix.ObraRix;
import org.obrarix.messenger.MessengerBuddy;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

public class SearchHabboHandler implements SessionMessageHandler
{
	@Override
	public void handle(Session session, ClientMessage request, ServerMessage response)
	{
		if (!session.getInstantMessenger().initialized())
			return;
		String criteria = request.readStr().trim();
		// Because the string is trimmed first, a string of only spaces also counts as empty and
		// gets no reply.
		if (criteria.length() == 0)
			return;
		List<MessengerBuddy> buddies = new ArrayList<MessengerBuddy>();
		List<MessengerBuddy> nonBuddies = new ArrayList<MessengerBuddy>();
		for (MessengerBuddy user : ObraRix.getInstance().getImSvc().getUserSearchResults(criteria))
		{
			if (session.getInstantMessenger().hasBuddy(user.userId))
				buddies.add(user);
			else
				nonBuddies.add(user);
		}
		response.init(435);
		response.appendInt(buddies.size());
		for (MessengerBuddy user : buddies)
			serializeSearchResultUser(user, response);
		response.appendInt(nonBuddies.size());
		for (MessengerBuddy user : nonBuddies)
			serializeSearchResultUser(user, response);
		session.send(response);
	}

	/**
	 * Writes ten fields per user, and both lists use this layout. Adding or reordering a field
	 * therefore changes every entry of message 435.
	 */
	private void serializeSearchResultUser(MessengerBuddy user, ServerMessage msg)
	{
		msg.appendInt(user.userId);
		msg.appendStr(user.username);
		msg.appendStr(user.motto);
		msg.appendBool(user.online());
		msg.appendBool(user.inRoom()); // TODO: check this
		msg.appendStr(""); // TODO: what does this do, seriously?
		msg.appendBool(false); // TODO: offline message?
		msg.appendStr(user.figure);
		msg.appendStr(user.lastOnline);
		msg.appendStr(""); // TODO: fixed room id when joining searched friend
	}
}
