package org.obrarix.items.impl;

import org.obrarix.rooms.instances.RoomTile;
import org.obrarix.rooms.instances.RoomUser;

public class OneWayDoorItem extends InteractableItem {
	@Override
	public void onTrigger(RoomUser user, int newState) {
		RoomTile frontTile = getTileInFront();
		
		// A user who can move walks to the front tile first and must trigger again from there.
		if (!user.at(frontTile) && user.canMove()) {
			// Try to walk to the front of the item first.
			user.requestNewTrip(frontTile.x, frontTile.y);
			return;
		}
		// The door does not open unless the tile behind it is walkable.
		if (!room.getMap().walkable(this.getTileBehind(), true)) {
			// We cannot open the door to an empty area.
			return;
		}
		
		// Only one user at a time. Movement stays locked until the user reaches the tile behind.
		if (!inUse()) {
			this.setUser(user);
			user.lockMovement();
			user.overrideNextTile = true;
			user.requestNewTrip(x, y);
			setTimeout(3);
		}
	}
	
	@Override
	protected void onTimeout() {
		if (inUse()) {
			RoomUser user = getUser();
			// This runs in two steps: from the door tile the user is sent behind it and checked
			// again one unit later. If the user is on neither tile, nothing changes.
			if (user.at(this.getTile())) {
				user.requestNewTrip(this.getTileBehind());
				setTimeout(1);
			}
			else if (user.at(this.getTileBehind())) {
				user.unlockMovement();
				this.clearUser();
			}
		}
	}
}
