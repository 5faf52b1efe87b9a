package mod_effects;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.users.effects.AvatarEffect;

/**
 * Lists the effects of the module's inventory, as the core handler does for the session's own.
 */
public class GetAvatarEffectInventory implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        AvatarEffectInventory effects = (AvatarEffectInventory) session.get("effects");

        if (effects == null) {
            return;
        }

        response.init(460);
        response.appendInt(effects.getEffects().size());

        for (AvatarEffect effect : effects.getEffects()) {
            response.appendInt(effect.effectId);
            response.appendInt(effect.totalDuration);
            // True while the effect is not yet enabled.
            response.appendBool(!effect.enabled);
            response.appendInt(effect.getTimeLeft());
        }

        session.send(response);
    }
}
