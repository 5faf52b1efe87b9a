package org.obrarix.items.impl;

import org.obrarix.items.Item;
import org.obrarix.rooms.instances.RoomUser;

/**
 * An item that one user at a time uses.
 */
public class InteractableItem extends Item {
	private RoomUser m_user;
	
	public boolean inUse() {
		return m_user != null;
	}
	
	public void setUser(RoomUser user) {
		m_user = user;
	}
	
	public RoomUser getUser() {
		return m_user;
	}
	
	public void clearUser() {
		m_user = null;
	}
}
