/*
 * Keeps one shared static registry that maps tasks to Long values, reached through get().
 */
package org.obrarix.tasks;

import org.obrarix.core.Registry;

public final class ModuleTaskRegistry {

	private static final Registry<ModuleTask, Long> registry = new Registry<ModuleTask, Long>();
	
	public static final Registry<ModuleTask, Long> get() {
		return registry;
	}
}
