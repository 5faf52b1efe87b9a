/*
 * Handles a client request to enable one avatar effect from the inventory the session keeps under
 * "effects", and replies with message 462 carrying that effect's id.
 */
package mod_effects;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.users.effects.AvatarEffect;

/**
 * Enables an effect of the module's inventory; unknown and already enabled effects are ignored.
 */
public class EnableEffectHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        AvatarEffectInventory effects = (AvatarEffectInventory) session.get("effects");
        int effectId = request.readInt();
        // A session without that inventory yields null here, so it is handled like an unknown
        // effect id and gets no reply.
        AvatarEffect effect = effects != null ? effects.getEffect(effectId) : null;

        if (effect == null || effect.enabled) {
            return;
        }

        // The effect is switched on before the reply is built, so message 462 is sent only once
        // the state has changed.
        effect.enable();
        response.init(462);
        response.appendInt(effect.effectId);
        session.send(response);
    }
}
