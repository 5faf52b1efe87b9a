/*
 * Base for tasks: executeTask records the start time before running onExecute, and getLastTime
 * returns that time, or 0 before any run.
 */
package org.obrarix.tasks;

public abstract class ModuleTask {

	private long lastTime = 0;

	public final void executeTask() {
		setLastTime(System.currentTimeMillis());

		onExecute();
	}

	protected abstract void onExecute();

	public final long getLastTime() {
		return lastTime;
	}

	private void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}
}
