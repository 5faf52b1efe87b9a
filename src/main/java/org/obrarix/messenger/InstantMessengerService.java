package org.obrarix.messenger;

import java.util.ArrayList;
import java.util.List;

import org.obrarix.ObraRix;
import org.obrarix.sessions.Session;
import org.obrarix.storage.DatabaseResult;
import org.obrarix.storage.SQLDatabase;

/**
 * Friendships and buddy requests, as stored and as the live messengers show them.
 */
public class InstantMessengerService {
	private SQLDatabase db() {
		return ObraRix.getInstance().getDb();
	}
	
	/**
	 * Returns null for an unknown username.
	 */
	public MessengerBuddy getBuddyInfoByUsername(String username) {
		return getBuddyInfo("username", username);
	}
	
	private MessengerBuddy getBuddyInfo(String column, Object value) {
		DatabaseResult result = db().query("SELECT * FROM users WHERE " + column + "=?", value);
		MessengerBuddy buddy = result.row() ? MessengerBuddy.parse(result) : null;
		result.release();
		return buddy;
	}
	
	/**
	 * The live messenger of an online user who has started it, or null.
	 */
	private InstantMessenger getMessenger(int userId) {
		Session session = ObraRix.getInstance().getSessionMgr().getSessionByUserId(userId);
		return session != null && session.getInstantMessenger().initialized() ? session.getInstantMessenger() : null;
	}
	
	public void createBuddyRequest(int fromUserId, String fromUsername, int toUserId) {
		db().execute("INSERT IGNORE INTO messenger_requests(from_id,to_id) VALUES (?,?)", fromUserId, toUserId);
		InstantMessenger receiver = getMessenger(toUserId);
		if (receiver != null && !receiver.hasRequest(fromUserId))
			receiver.addRequest(fromUserId, fromUsername);
	}
	
	/**
	 * Makes the two users buddies, on both live lists of whoever is online.
	 */
	public void acceptBuddyRequest(int userId, int fromUserId) {
		db().execute("DELETE FROM messenger_requests WHERE (from_id=? AND to_id=?) OR (from_id=? AND to_id=?)", fromUserId, userId, userId, fromUserId);
		db().execute("INSERT IGNORE INTO messenger_friendships(user_id,buddy_id) VALUES (?,?),(?,?)", userId, fromUserId, fromUserId, userId);
		InstantMessenger messenger = getMessenger(userId);
		if (messenger != null) {
			messenger.removeRequest(fromUserId);
			messenger.addBuddy(getBuddyInfo("id", fromUserId));
		}
		InstantMessenger requester = getMessenger(fromUserId);
		if (requester != null) {
			requester.removeRequest(userId);
			requester.addBuddy(getBuddyInfo("id", userId));
		}
	}
	
	/**
	 * Removes the friendship and any request between the two users.
	 */
	public void deleteRelation(int userId, int otherUserId) {
		db().execute("DELETE FROM messenger_friendships WHERE (user_id=? AND buddy_id=?) OR (user_id=? AND buddy_id=?)", userId, otherUserId, otherUserId, userId);
		db().execute("DELETE FROM messenger_requests WHERE (from_id=? AND to_id=?) OR (from_id=? AND to_id=?)", userId, otherUserId, otherUserId, userId);
	}
	
	/**
	 * The users whose name holds the criteria, by name.
	 */
	public List<MessengerBuddy> getUserSearchResults(String criteria) {
		List<MessengerBuddy> results = new ArrayList<MessengerBuddy>();
		DatabaseResult result = db().query("SELECT * FROM users WHERE username LIKE ? ORDER BY username LIMIT 50", "%" + criteria + "%");
		while (result.row())
			results.add(MessengerBuddy.parse(result));
		result.release();
		return results;
	}
}
