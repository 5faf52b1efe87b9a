/*
 * Sends the session its own badges: first every owned code, then each equipped badge as a slot and
 * code pair, with each list preceded by its size.
 */
package org.obrarix.sessions.handlers;

import java.util.Map;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

public class GetBadgesHandler implements SessionMessageHandler
{
	@Override
	public void handle(Session session, ClientMessage request, ServerMessage response)
	{
		response.init(229);
		
		response.appendInt(session.getUser().badges.size());
		// Only the keys of badges are sent here; the slot stored as each key's value is left out
		// of this list.
		for(String badge : session.getUser().badges.keySet()) response.appendStr(badge);
		
		response.appendInt(session.getUser().equippedBadges.size());
		for(Map.Entry<Byte, String> badge : session.getUser().equippedBadges.entrySet())
		{
			response.appendInt(badge.getKey());
			response.appendStr(badge.getValue());
		}
		
		session.send(response);
	}
}
