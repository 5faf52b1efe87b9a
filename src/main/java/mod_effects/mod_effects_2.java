/*
 * Module entry point that wires the effect feature in at construction. It registers listeners for
 * login, room entry and the room user info event, and handlers for incoming message ids 228, 372
 * and 373; id 372 goes to ApplyEffectHandler.
 */
package mod_effects;

import org.obrarix.modules.Module;
import org.obrarix.modules.ModuleInfo;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.handlers.GetRoomData3Handler;

@ModuleInfo(name = "mod_effects", description = "Enables support for avatar effects.", author = "Alex Sample", url = "http://modules.project.example/mod_effects/", version = "1.0.0", dependencies = {})
public final class mod_effects_2 extends Module {
    public mod_effects_2() {
        getAutoLoader().eventListener(Session.onLogin, new LoginHook());
        // RoomEnterHook and ApplyEffectHandler only read the session's "effects" inventory and do
        // nothing while it is null.
        getAutoLoader().eventListener(Session.onRoomEnter, new RoomEnterHook());

        getAutoLoader().eventListener(GetRoomData3Handler.onSendUserInfo, new EnterRoomSendUserInfoHook());

        getAutoLoader().msgHandler(228, new GetAvatarEffectInventory());
        getAutoLoader().msgHandler(372, new ApplyEffectHandler());
        getAutoLoader().msgHandler(373, new EnableEffectHandler());
    }
}
