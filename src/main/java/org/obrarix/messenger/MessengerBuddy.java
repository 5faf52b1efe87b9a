package org.obrarix.messenger;

import org.obrarix.net.messages.SerializableObject;
import org.obrarix.net.messages.ServerMessage;

public class MessengerBuddy implements SerializableObject {
	public int userId;
	public String username;
	public String motto;
	public String figure;
	public String lastOnline;
	public boolean blockRequests;
	/** The buddy's live messenger, null while the buddy is offline. */
	public InstantMessenger messenger;
	
	public boolean online() {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public boolean inRoom() {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public void serialize(ServerMessage msg) {
		throw new UnsupportedOperationException("not written yet");
	}
}
