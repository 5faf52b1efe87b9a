/*
 * When user info for a room user is sent to a session, tells that one session about the user's
 * effect through message 485 (virtual id, effect id). It only does this if the RoomUser carries an
 * "effect" value, and it always returns true.
 */
package mod_effects;

import org.obrarix.events.EventListener;
import org.obrarix.rooms.instances.RoomUser;
import org.obrarix.sessions.Session;
import org.obrarix.net.messages.ServerMessage;

public class EnterRoomSendUserInfoHook implements EventListener {
    @Override
    public boolean handle(Object subject, Object args) {
        Session session = (Session) subject;
        RoomUser user = (RoomUser) args;

        if (user.has("effect")) {
            int effectId = (Integer) user.get("effect");
            ServerMessage msg = new ServerMessage(485);
            msg.appendInt(user.virtualId);
            msg.appendInt(effectId);
            session.send(msg);
        }

        return true;
    }
}
