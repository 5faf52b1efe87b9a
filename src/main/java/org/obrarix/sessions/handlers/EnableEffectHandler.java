/*
 * Enables one effect from the session's effect inventory and confirms this to that session alone,
 * replying with the effect's id.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.users.effects.AvatarEffect;

public class EnableEffectHandler implements SessionMessageHandler
{
	@Override
	public void handle(Session session, ClientMessage request, ServerMessage response)
	{
		int effectId = request.readInt();
		AvatarEffect effect = session.getEffectInventory().getEffect(effectId);
		// Unknown ids and effects that are already enabled get no reply, so a repeated request
		// never calls enable() a second time.
		if(effect == null || effect.enabled) return;
		
		effect.enable();
		response.init(462);
		response.appendInt(effect.effectId);
		session.send(response);
	}
}
