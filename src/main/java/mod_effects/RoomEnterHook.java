package mod_effects;

import org.obrarix.events.EventListener;
import org.obrarix.sessions.Session;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.users.effects.AvatarEffect;

/**
 * On room entry, restores the session's current effect unless it has expired: it tags the new
 * RoomUser and broadcasts it to the room.
 */
public class RoomEnterHook implements EventListener {
    @Override
    public boolean handle(Object subject, Object args) {
        Session session = (Session) subject;
        AvatarEffectInventory effects = (AvatarEffectInventory) session.get("effects");

        if (effects != null && effects.getCurrentEffect() != null && !effects.getCurrentEffect().hasExpired()) {
            AvatarEffect effect = effects.getCurrentEffect();
            session.getRoomUser().set("effect", effect.effectId);

            ServerMessage msg = new ServerMessage(485);
            msg.appendInt(session.getRoomUser().virtualId);
            msg.appendInt(effect.effectId);
            session.getRoomInstance().broadcast(msg);
        }

        return true;
    }
}
