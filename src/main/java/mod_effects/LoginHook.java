package mod_effects;

import org.obrarix.events.EventListener;
import org.obrarix.sessions.Session;
import org.obrarix.users.User;

/**
 * On login, loads the user's effects into the module's inventory, kept as "effects".
 */
public class LoginHook implements EventListener {
    @Override
    public boolean handle(Object subject, Object args) {
        Session session = (Session) subject;
        User user = (User) args;

        AvatarEffectInventory effects = new AvatarEffectInventory(user.id);
        effects.reload();
        session.set("effects", effects);
        return true;
    }
}
