package org.obrarix.rooms.instances;

import org.obrarix.modules.Module;

/**
 * Passes the module name, description, link and author to Module.
 */
public class ModRollers extends Module {

	public ModRollers() {
		super("mod_rollers", "Enables Habbo roller support in private rooms.", "http://modules.project.example/module/mod_rollers", "Jane Doe");
	}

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
