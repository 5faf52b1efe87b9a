/*
 * Declares a module named mod_rollers through its annotation, with no dependencies. Both its load
 * and unload hooks do nothing and return false.
 */
package org.obrarix.rooms.instances;

import org.obrarix.modules.Module;
import org.obrarix.modules.ModuleInfo;

@ModuleInfo(name = "mod_rollers", description = "Enables Habbo roller support in private rooms.", url = "http://modules.project.example/module/mod_rollers", author = "Jane Doe", version = "", dependencies = {})
public class ModRollers extends Module {

	@Override
	public boolean onLoad() {
		/* TODO: Implement */
		return false;
	}

	@Override
	public boolean onUnload() {
		/* TODO: Implement */
		return false;
	}

}
