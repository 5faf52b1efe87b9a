package org.obrarix.messenger;

import java.util.Collection;
import java.util.Map;

import org.obrarix.sessions.Session;

public class InstantMessenger {
	private final Session m_session;
	private boolean m_initialized;
	
	public InstantMessenger(Session session) {
		m_session = session;
	}
	
	public Session getSession() {
		return m_session;
	}
	
	public boolean initialized() {
		return m_initialized;
	}
	
	public void initialize() {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public Collection<MessengerBuddy> getBuddies() {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public MessengerBuddy getBuddy(int userId) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public boolean hasBuddy(int userId) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public void removeBuddy(int userId) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public Collection<Map.Entry<Integer, String>> getRequests() {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public boolean hasRequest(int userId) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public void removeRequest(int userId) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public void deliverInstantMessage(int fromUserId, String text) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public void onLogout() {
		throw new UnsupportedOperationException("not written yet");
	}
}
