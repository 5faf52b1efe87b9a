/*
 * Switches the avatar effect a session is using. It reads an effect id, checks it against the
 * session's effect inventory, stores it as the current effect and, when the session has an avatar
 * in a room, broadcasts the change to that room.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.instances.RoomUser;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.users.effects.AvatarEffect;

public class ApplyEffectHandler implements SessionMessageHandler
{
	@Override
	public void handle(Session session, ClientMessage request, ServerMessage response)
	{
		int effectId = request.readInt();
		AvatarEffect effect = session.getEffectInventory().getEffect(effectId);
		
		// Id -1 skips the inventory check and is always accepted; any other id must name an effect
		// that exists and is enabled, so an owned but not yet enabled effect is ignored with no
		// reply.
		if(effectId != -1 && (effect == null || !effect.enabled)) return;
		
		session.getEffectInventory().setCurrentEffect(effectId);
		
		// Outside a room the choice is only kept in the inventory.
		RoomUser user = session.getRoomUser();
		if(user == null) return;
		user.effectId = effectId;
		
		response.init(485);
		response.appendInt(user.virtualId);
		response.appendInt(user.effectId);
		session.getRoomInstance().broadcast(response);
	}
}
