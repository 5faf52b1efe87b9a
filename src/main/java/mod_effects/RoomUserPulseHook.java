package mod_effects;

import org.obrarix.events.EventListener;
import org.obrarix.rooms.instances.RoomUser;

/**
 * Returns true for every pulse and does nothing with the user.
 */
public class RoomUserPulseHook implements EventListener {
    @Override
    public boolean handle(Object subject, Object args) {
        RoomUser user = (RoomUser) subject;

        return true;
    }
}
