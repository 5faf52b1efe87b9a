/*
 * Finds users by id, username or auth ticket. The id and username lookups can first return the
 * User held by a live session before querying the users table. Database lookups parse only the
 * first row returned and release the result before returning; null means no match. getInstance
 * returns null until createInstance has run.
 */
package org.obrarix.users;

import org.obrarix.ObraRix;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionManager;
import org.obrarix.storage.DatabaseResult;
import org.obrarix.storage.SQLHelper;

public class UserManager {

	private static UserManager instance;
	
	public User getUserById(int userId, boolean lookupSessions) {
		User user = null;
		
		if (lookupSessions) {
			Session sess = SessionManager.getInstance().getSessionByUserId(userId);
			// Returns the session's own User object, so the caller shares it with the session and
			// sees changes not yet saved.
			if (sess != null)
				return sess.getUser();
		}
		
		DatabaseResult result = ObraRix.getInstance().getDb().query("SELECT * FROM users WHERE id=" + userId);
		if (result.row())
			user = User.parse(result);
		result.release();
		return user;
	}
	
	public User getUserByUsername(String username, boolean lookupSessions) {
		User user = null;
		
		if (lookupSessions) {
			Session sess = SessionManager.getInstance().getSessionByUsername(username);
			if (sess != null)
				return sess.getUser();
		}
		
		DatabaseResult result = ObraRix.getInstance().getDb().query("SELECT * FROM users WHERE username='" + SQLHelper.escape(username) + "'");
		if (result.row())
			user = User.parse(result);
		result.release();
		return user;
	}

	public User getUserByAuthTicket(String ticket) {
		User user = null;
		
		DatabaseResult result = ObraRix.getInstance().getDb().query("SELECT * FROM users WHERE auth_ticket='" + SQLHelper.escape(ticket) + "'");
		if (result.row())
			user = User.parse(result);
		result.release();
		return user;
	}

	public int getUserId(String username) {
		// Stays 0 when no username matches.
		int userId = 0;
		
		DatabaseResult result = ObraRix.getInstance().getDb().query("SELECT id FROM users WHERE username = '" + SQLHelper.escape(username) + "'");
		if (result.row())
			userId = result.getInt("id");
		result.release();
		return userId;
	}

	public static final UserManager getInstance() {
		return instance;
	}

	public static void createInstance() {
		instance = new UserManager();
	}
}
