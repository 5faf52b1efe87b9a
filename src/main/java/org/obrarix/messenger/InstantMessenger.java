/*
 * Holds one session's buddy list and pending buddy requests, which initialize fills from the
 * friendship and request tables. A buddy entry can carry that buddy's live messenger. setOnline
 * goes through this user's buddies, finds this user's entry in each online buddy's own list and
 * points it at this messenger on login or at null on logout, then sends that buddy an update.
 * InstantMessengerService adds buddies and requests from outside, and each change is sent to the
 * client as it happens.
 */
package org.obrarix.messenger;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.obrarix.ObraRix;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.storage.DatabaseResult;

/**
 * A session's messenger: its buddies and the buddy requests waiting for it.
 */
public class InstantMessenger {
	/**
	 * Update kinds sent as the third int of message 13: REMOVED carries only the user id, while
	 * UPDATED and ADDED carry the whole buddy.
	 */
	private static final int REMOVED = -1, UPDATED = 0, ADDED = 1;
	
	private final Session m_session;
	private final Map<Integer, MessengerBuddy> m_buddies = new ConcurrentHashMap<Integer, MessengerBuddy>();
	/**
	 * Pending requests, mapping the sender's id to the sender's username.
	 */
	private final Map<Integer, String> m_requests = new ConcurrentHashMap<Integer, String>();
	/**
	 * Set by initialize; InstantMessengerService delivers live requests and buddies only to
	 * messengers that have it set.
	 */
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
	
	/**
	 * Loads the buddies and requests, and shows the online buddies that this user is online.
	 */
	public void initialize() {
		int userId = m_session.getUser().id;
		DatabaseResult result = ObraRix.getInstance().getDb().query(
				"SELECT users.* FROM messenger_friendships JOIN users ON users.id=messenger_friendships.buddy_id WHERE messenger_friendships.user_id=?", userId);
		while (result.row()) {
			MessengerBuddy buddy = MessengerBuddy.parse(result);
			m_buddies.put(buddy.userId, buddy);
		}
		result.release();
		result = ObraRix.getInstance().getDb().query(
				"SELECT users.id,users.username FROM messenger_requests JOIN users ON users.id=messenger_requests.from_id WHERE messenger_requests.to_id=?", userId);
		while (result.row())
			m_requests.put(result.getInt("id"), result.getString("username"));
		result.release();
		m_initialized = true;
		// Runs after loading because setOnline walks m_buddies and needs the full list.
		setOnline(this);
	}
	
	/**
	 * Shows every online buddy this user's new state: online with this messenger, offline with null.
	 */
	private void setOnline(InstantMessenger messenger) {
		for (MessengerBuddy buddy : m_buddies.values()) {
			// The entry to change is this user's record in the buddy's own list; an offline buddy,
			// or one whose list lacks this user, is skipped.
			MessengerBuddy me = buddy.online() ? buddy.messenger.getBuddy(m_session.getUser().id) : null;
			if (me != null) {
				// Points the buddy's record of this user at this messenger, or at null on logout,
				// before that buddy's client is told.
				me.messenger = messenger;
				buddy.messenger.sendUpdate(UPDATED, me);
			}
		}
	}
	
	public void onLogout() {
		setOnline(null);
	}
	
	private void sendUpdate(int type, MessengerBuddy buddy) {
		ServerMessage msg = new ServerMessage(13);
		msg.appendInt(0);
		msg.appendInt(1);
		msg.appendInt(type);
		if (type == REMOVED) {
			msg.appendInt(buddy.userId);
		} else {
			msg.appendObject(buddy);
			msg.appendBool(false);
		}
		m_session.send(msg);
	}
	
	public Collection<MessengerBuddy> getBuddies() {
		return m_buddies.values();
	}
	
	public MessengerBuddy getBuddy(int userId) {
		return m_buddies.get(userId);
	}
	
	public boolean hasBuddy(int userId) {
		return m_buddies.containsKey(userId);
	}
	
	public void addBuddy(MessengerBuddy buddy) {
		// Replaces any entry with the same user id and then tells the client.
		m_buddies.put(buddy.userId, buddy);
		sendUpdate(ADDED, buddy);
	}
	
	public void removeBuddy(int userId) {
		MessengerBuddy buddy = m_buddies.remove(userId);
		// Nothing is sent for an id that was not a buddy.
		if (buddy != null)
			sendUpdate(REMOVED, buddy);
	}
	
	public Collection<Map.Entry<Integer, String>> getRequests() {
		return m_requests.entrySet();
	}
	
	public boolean hasRequest(int userId) {
		return m_requests.containsKey(userId);
	}
	
	/**
	 * A request that reaches an online user at once.
	 */
	public void addRequest(int fromUserId, String fromUsername) {
		// A repeat request from the same sender overwrites the name and still sends 132 again,
		// which is why createBuddyRequest checks hasRequest first.
		m_requests.put(fromUserId, fromUsername);
		ServerMessage msg = new ServerMessage(132);
		msg.appendInt(fromUserId);
		msg.appendStr(fromUsername);
		m_session.send(msg);
	}
	
	public void removeRequest(int userId) {
		m_requests.remove(userId);
	}
	
	public void deliverInstantMessage(int fromUserId, String text) {
		// Only sends message 134; the text is not stored here.
		ServerMessage msg = new ServerMessage(134);
		msg.appendInt(fromUserId);
		msg.appendStr(text);
		m_session.send(msg);
	}
}
