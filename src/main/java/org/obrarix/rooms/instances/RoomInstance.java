package org.obrarix.rooms.instances;

import org.obrarix.items.Item;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.RoomInfo;
import org.obrarix.sessions.Session;

public class RoomInstance {
	public RoomInfo getInfo() {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public RoomMap getMap() {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public Object get(String key) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public void broadcast(ServerMessage msg) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public Item getItem(int itemId) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public RoomUser getRoomUserByUserId(int userId) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public void pickupItem(int itemId, Session session) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public void moderationKick(int issuerId, String message) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public void removeUser(Session session) {
		throw new UnsupportedOperationException("not written yet");
	}
}
