/*
 * Module that logs chat. The constructor hooks chat events to ChatHook, onLoad starts a pulse
 * timer with the value 10, and each pulse flushes ChatlogService's queue to the database.
 */
package norsaza;

import org.obrarix.modules.Module;
import org.obrarix.modules.ModuleInfo;
import org.obrarix.sessions.Session;

@ModuleInfo(name = "norsaza", description = "Logs all in-game chat (talk/shout/whisper) to the database, in bulk inserts.", author = "Alex Sample", url = "http://modules.project.example/norsaza/", version = "1.0.0", dependencies = {})
public final class norsaza_2 extends Module {
    public norsaza_2() {
        getAutoLoader().eventListener(Session.onChat, new ChatHook());
    }

    @Override
    protected boolean onLoad() {
        super.enablePulseTimer(10);
        return true;
    }

    @Override
    protected void onPulse() {
        // The flush runs on each pulse, so entries logged between pulses wait in memory until
        // then.
        ChatlogService.getInstance().onExecute();
    }

    @Override
    protected boolean onUnload() {
        // Writes out what was queued since the last pulse, as the timer stops with the module.
        ChatlogService.getInstance().onExecute();
        return true;
    }
}
