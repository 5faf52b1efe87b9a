package org.obrarix.messenger;

import java.util.List;

public class InstantMessengerService {
	public MessengerBuddy getBuddyInfoByUsername(String username) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public void createBuddyRequest(int fromUserId, String fromUsername, int toUserId) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public void acceptBuddyRequest(int userId, int fromUserId) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public void deleteRelation(int userId, int otherUserId) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public List<MessengerBuddy> getUserSearchResults(String criteria) {
		throw new UnsupportedOperationException("not written yet");
	}
}
