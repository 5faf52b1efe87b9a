package org.obrarix.modules;

/**
 * A module is described by its ModuleInfo annotation and registers its hooks and handlers with
 * its auto-loader in its no-argument constructor.
 */
public abstract class Module {
	private final ModuleAutoLoader m_autoLoader = new ModuleAutoLoader();
	private int m_pulseSeconds;
	
	public ModuleAutoLoader getAutoLoader() {
		return m_autoLoader;
	}
	
	/**
	 * Asks the ModuleManager to call onPulse every given number of seconds while the module is loaded.
	 */
	protected void enablePulseTimer(int seconds) {
		m_pulseSeconds = seconds;
	}
	
	int getPulseSeconds() {
		return m_pulseSeconds;
	}
	
	protected boolean onLoad() {
		return true;
	}
	
	protected boolean onUnload() {
		return true;
	}
	
	protected void onPulse() {
	}
}
