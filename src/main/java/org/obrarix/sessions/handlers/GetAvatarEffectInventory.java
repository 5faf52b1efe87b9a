/*
 * Sends the session its whole effect inventory: a count, then the id, total duration, a flag and
 * the time left for each effect.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.users.effects.AvatarEffect;

public class GetAvatarEffectInventory implements SessionMessageHandler
{
	@Override
	public void handle(Session session, ClientMessage request, ServerMessage response)
	{
		response.init(460);
		response.appendInt(session.getEffectInventory().getEffects().size());
		for(AvatarEffect effect : session.getEffectInventory().getEffects())
		{
			response.appendInt(effect.effectId);
            response.appendInt(effect.totalDuration);
            // The flag is inverted: it is true when the effect is not yet enabled.
            response.appendBool(!effect.enabled);
            response.appendInt(effect.getTimeLeft());
		}
		session.send(response);
	}
}
