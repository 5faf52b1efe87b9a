/*
 * Listener that does nothing and always returns true.
 */
package mod_effects;

import org.obrarix.events.EventListener;

public class RoomUserPulseHook implements EventListener {
    @Override
    public boolean handle(Object subject, Object args) {
        return true;
    }
}
