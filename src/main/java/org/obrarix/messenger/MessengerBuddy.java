package org.obrarix.messenger;

import org.obrarix.ObraRix;
import org.obrarix.net.messages.SerializableObject;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.storage.DatabaseResult;

/**
 * A user as the messenger lists them.
 */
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
		return messenger != null;
	}
	
	public boolean inRoom() {
		return online() && messenger.getSession().inRoom();
	}
	
	public void serialize(ServerMessage msg) {
		msg.appendInt(userId);
		msg.appendStr(username);
		msg.appendBool(true);
		msg.appendBool(online());
		msg.appendBool(inRoom());
		msg.appendStr(online() ? figure : "");
		msg.appendBool(false);
		msg.appendStr(motto);
		msg.appendStr(lastOnline);
	}
	
	/**
	 * Reads a users row; the messenger is the user's live one when the user is online.
	 */
	public static MessengerBuddy parse(DatabaseResult row) {
		MessengerBuddy buddy = new MessengerBuddy();
		buddy.userId = row.getInt("id");
		buddy.username = row.getString("username");
		buddy.motto = row.getString("motto");
		buddy.figure = row.getString("figure");
		buddy.lastOnline = row.getString("lastonline") != null ? row.getString("lastonline") : "";
		buddy.blockRequests = row.getBoolean("block_requests");
		Session session = ObraRix.getInstance().getSessionMgr().getSessionByUserId(buddy.userId);
		buddy.messenger = session != null ? session.getInstantMessenger() : null;
		return buddy;
	}
}
