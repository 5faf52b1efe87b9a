package org.obrarix.sessions.handlers;

import java.util.Map;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.users.User;

public class UpdateBadgesHandler implements SessionMessageHandler
{
	@Override
	public void handle(Session session, ClientMessage request, ServerMessage response)
	{
		User user = session.getUser();
		
		//Unequip all previously equipped badges
		for(Map.Entry<String, Byte> badge : user.badges.entrySet()) badge.setValue((byte) 0);
		// Clearing the map first means any slot not sent in this request ends up empty.
		user.equippedBadges.clear();
		
		// Reads slot and code pairs until the body is used up. An empty body unequips every badge.
		while(request.remaining() > 0)
		{
			// The slot is cut down to a byte; for example, 257 becomes 1.
			byte slot = (byte) request.readInt();
			String badge = request.readStr();
			
			// Codes the user does not own are skipped without an error.
			if(user.badges.containsKey(badge))
			{
				// A code sent twice keeps only its later slot.
				user.equippedBadges.remove(user.badges.get(badge));
				user.badges.put(badge, slot);
				// If two pairs share a slot, the later code holds it, and the earlier code is unequipped.
				String replaced = user.equippedBadges.put(slot, badge);
				if(replaced != null) user.badges.put(replaced, (byte) 0);
			}
		}
		
		user.requiresBadgeUpdate = true;
		
		response.init(228);
		response.appendInt(user.id);
		response.appendInt(user.equippedBadges.size());
		for(Map.Entry<Byte, String> badge : user.equippedBadges.entrySet())
		{
			response.appendInt(badge.getKey());
			response.appendStr(badge.getValue());
		}
		
		// Inside a room, the change is broadcast so others see it. Otherwise it goes only to this
		// session.
		if(!session.inRoom()) session.send(response);
		else session.getRoomInstance().broadcast(response);
	}
}
