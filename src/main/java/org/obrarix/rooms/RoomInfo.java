package org.obrarix.rooms;

public class RoomInfo {
	public int id;
	
	public boolean isPublicRoom() {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public boolean isGuestRoom() {
		throw new UnsupportedOperationException("not written yet");
	}
}
