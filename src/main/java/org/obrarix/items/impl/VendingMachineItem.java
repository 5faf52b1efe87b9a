/*
 * Vending machine that walks an out-of-reach user to its front tile. A touching user is frozen
 * facing it; after the timeout they carry item 3 and are freed.
 */
package org.obrarix.items.impl;

import org.obrarix.rooms.instances.RoomUser;

public class VendingMachineItem extends InteractableItem {
	@Override
	public void onTrigger(RoomUser user, int newState) {
		if (!user.touches(this.getTile())) {
			user.requestNewTrip(this.getTileInFront());
		}
		else if (!this.inUse()) {
			user.lockMovement();
			user.lookTo(x, y, false);
			this.setUser(user);
			this.setTimeout(2);
		}
	}
	
	@Override
	protected void onTimeout() {
		if (this.inUse()) {
			RoomUser user = this.getUser();
			user.carryItem(3);
			user.unlockMovement();
			this.clearUser();
		}
	}
}
