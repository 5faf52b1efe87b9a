/*
 * Die that a user must touch; while no timeout is pending, a trigger either resets it or starts a
 * roll that onTimeout finishes.
 */
package org.obrarix.items.impl;

import org.obrarix.items.Item;
import org.obrarix.rooms.instances.RoomUser;
import org.obrarix.util.RandomUtil;

public class DiceItem extends Item {
	@Override
	public void onTrigger(RoomUser user, int request) {
		if (!user.touches(this.getTile())) {
			user.requestNewTrip(getTileInFront());
		}
		else if (!this.hasTimeout()) {
			// Request -1 sets the face to "0" at once; any other value shows "-1" until the
			// timeout fires.
			if (request == -1) {
				this.setPersistentState("0");
			}
			else {
				this.setTemporaryState("-1");
				this.setTimeout(4);
			}
		}
	}
	
	@Override
	public void onTimeout() {
		int roll = RandomUtil.getInt(1,6);
		this.setPersistentState(Integer.toString(roll));
	}
}
