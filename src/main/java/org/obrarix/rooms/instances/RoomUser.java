package org.obrarix.rooms.instances;

import org.obrarix.users.User;

public class RoomUser {
	public int virtualId;
	public int effectId;
	public boolean hasRoomOwner;
	public boolean hasRoomRights;
	public boolean overrideNextTile;
	
	public User getUser() {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public RoomInstance getRoom() {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public Object get(String key) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public void set(String key, Object value) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public boolean has(String key) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public void unset(String key) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public boolean at(RoomTile tile) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public boolean touches(RoomTile tile) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public boolean canMove() {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public void requestNewTrip(RoomTile tile) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public void requestNewTrip(int x, int y) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public void lockMovement() {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public void unlockMovement() {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public void lookTo(int x, int y, boolean headOnly) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public void carryItem(int itemId) {
		throw new UnsupportedOperationException("not written yet");
	}
}
