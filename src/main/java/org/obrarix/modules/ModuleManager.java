/*
 * Loads modules by class name through reflection and keeps them in load order. Each class needs
 * @ModuleInfo and a no-argument constructor. Its registrations are applied before onLoad and
 * undone if onLoad returns false. Every module that asks for a pulse shares the single scheduler
 * thread, so a slow onPulse delays the others. unloadModules stops that thread, then calls
 * onUnload and unapply for each module in load order.
 */
package org.obrarix.modules;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.obrarix.core.Logger;

/**
 * Loads the module classes named in the "modules" setting and runs their pulse timers.
 */
public class ModuleManager {
	private final Map<ModuleInfo, String> m_loaded = new LinkedHashMap<ModuleInfo, String>();
	private final Map<ModuleInfo, Module> m_modules = new LinkedHashMap<ModuleInfo, Module>();
	private final ScheduledExecutorService m_timer = Executors.newSingleThreadScheduledExecutor();
	
	public void loadModules(String classNames) {
		// Each name is trimmed, and blank entries (as in "a,,b" or a trailing comma) are skipped.
		// One failing module does not stop the rest, since loadModule logs its own errors.
		for (String className : classNames.split(",")) {
			if (!className.trim().isEmpty())
				loadModule(className.trim());
		}
	}
	
	public boolean loadModule(String className) {
		try {
			Class<?> cls = Class.forName(className);
			ModuleInfo info = cls.getAnnotation(ModuleInfo.class);
			if (info == null) {
				Logger.getInstance().warning("ModuleMgr", String.format("Class '%s' has no @ModuleInfo.", className));
				return false;
			}
			// A class that is not a Module fails this cast, and the catch below logs it and
			// returns false.
			Module module = (Module) cls.getDeclaredConstructor().newInstance();
			// The module's listeners and handlers are already live while onLoad runs.
			module.getAutoLoader().apply();
			if (!module.onLoad()) {
				module.getAutoLoader().unapply();
				Logger.getInstance().warning("ModuleMgr", String.format("Module '%s' did not load.", info.name()));
				return false;
			}
			// Zero means no timer. For 30 seconds, the first pulse comes at 30 s, then at 60 s,
			// and so on.
			if (module.getPulseSeconds() > 0)
				m_timer.scheduleAtFixedRate(() -> pulse(info, module), module.getPulseSeconds(), module.getPulseSeconds(), TimeUnit.SECONDS);
			m_loaded.put(info, className);
			m_modules.put(info, module);
			Logger.getInstance().info("ModuleMgr", String.format("Loaded module '%s' %s by %s.", info.name(), info.version(), info.author()));
			return true;
		} catch (Exception ex) {
			Logger.getInstance().error("ModuleMgr", String.format("Error loading module '%s'.", className), ex);
			return false;
		}
	}
	
	/**
	 * The catch matters because scheduleAtFixedRate cancels all later runs of a task that throws.
	 */
	private void pulse(ModuleInfo info, Module module) {
		try {
			module.onPulse();
		} catch (Exception ex) {
			Logger.getInstance().error("ModuleMgr", String.format("Error in the pulse of module '%s'.", info.name()), ex);
		}
	}
	
	public Map<ModuleInfo, String> getLoadedModules() {
		return m_loaded;
	}
	
	public void unloadModules() {
		m_timer.shutdownNow();
		for (Module module : m_modules.values()) {
			module.onUnload();
			module.getAutoLoader().unapply();
		}
		m_modules.clear();
		m_loaded.clear();
	}
}
