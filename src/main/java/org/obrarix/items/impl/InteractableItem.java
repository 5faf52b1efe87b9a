package org.obrarix.items.impl;

import org.obrarix.items.Item;
import org.obrarix.rooms.instances.RoomUser;

public class InteractableItem extends Item {
	public boolean inUse() {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public void setUser(RoomUser user) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public RoomUser getUser() {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public void clearUser() {
		throw new UnsupportedOperationException("not written yet");
	}
}
