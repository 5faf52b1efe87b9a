/*
 * Switches a session's avatar effect on request. It reads an effect id and checks it against the
 * session's effect inventory, then records it as the current effect. When the user is in a room,
 * it also tags the RoomUser and broadcasts message 485 (virtual id, effect id) to that room. An id
 * of -1 removes the effect.
 */
package mod_effects;

import org.obrarix.rooms.instances.RoomUser;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.users.effects.AvatarEffect;

public class ApplyEffectHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        AvatarEffectInventory effects = (AvatarEffectInventory) session.get("effects");

        if (effects == null) {
            return;
        }

        int effectId = request.readInt();
        AvatarEffect effect = effects.getEffect(effectId);
        RoomUser user = session.getRoomUser();

        if (effectId == -1) {
            if (user != null) {
                user.unset("effect");
            }
        } else {
            // Any other id must match an owned entry that has not expired (getEffect skips expired
            // ones) and is enabled; otherwise nothing changes, not even the stored current effect.
            if (effect == null || !effect.enabled) {
                return;
            }

            if (user != null) {
                user.set("effect", effectId);
            }
        }

        effects.setCurrentEffect(effect);

        // Outside a room the choice is only kept; RoomEnterHook puts it on at the next room.
        if (user == null) {
            return;
        }

        response.init(485);
        response.appendInt(user.virtualId);
        response.appendInt(effectId);

        session.getRoomInstance().broadcast(response);
    }
}
