/*
 * Sends the session the equipped badges of another user in its current room: that user's id, a
 * count, then slot and code pairs.
 */
package org.obrarix.sessions.handlers;

import java.util.Map;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.instances.RoomUser;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

public class GetUserBadgesHandler implements SessionMessageHandler
{
	@Override
	public void handle(Session session, ClientMessage request, ServerMessage response)
	{
		int userId = request.readInt();
		RoomUser user = session.getRoomInstance().getRoomUserByUserId(userId);
		// A user id with no avatar in the session's current room gets no reply at all.
		if(user == null) return;
		
		// Uses the same id and layout as the reply that UpdateBadgesHandler builds.
		response.init(228);
		response.appendInt(user.getUser().id);
		response.appendInt(user.getUser().equippedBadges.size());
		for(Map.Entry<Byte, String> badge : user.getUser().equippedBadges.entrySet())
		{
			response.appendInt(badge.getKey());
			response.appendStr(badge.getValue());
		}
		session.send(response);
	}
}
