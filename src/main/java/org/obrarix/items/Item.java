package org.obrarix.items;

import org.obrarix.rooms.instances.RoomInstance;
import org.obrarix.rooms.instances.RoomTile;
import org.obrarix.rooms.instances.RoomUser;

public class Item {
	public int id;
	public String customData;
	public int x, y;
	public RoomInstance room;
	
	public boolean is(char type) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public RoomTile getTile() {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public RoomTile getTileInFront() {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public RoomTile getTileBehind() {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public void onTrigger(RoomUser user, int request) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	protected void onTimeout() {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public void setTimeout(int pulses) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public boolean hasTimeout() {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public void setPersistentState(String state) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public void setTemporaryState(String state) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public void delete() {
		throw new UnsupportedOperationException("not written yet");
	}
}
