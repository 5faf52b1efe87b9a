package org.obrarix.rooms;

import java.util.ArrayList;
import java.util.List;

import org.obrarix.ObraRix;
import org.obrarix.net.messages.SerializableObject;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.instances.RoomInstance;
import org.obrarix.sessions.Session;
import org.obrarix.storage.DatabaseResult;

/**
 * A room as the rooms table holds it; a room without an owner is a public room.
 */
public class RoomInfo implements SerializableObject {
	public static final int STATE_OPEN = 0, STATE_DOORBELL = 1, STATE_PASSWORD = 2;
	
	public int id;
	public int ownerId;
	public String ownerName;
	public String name;
	public String description;
	public String model;
	public int categoryId;
	public int state;
	public String password;
	public int usersNow;
	public int usersMax;
	public int score;
	public String tags;
	public String icon;
	
	public boolean isPublicRoom() {
		return ownerId == 0;
	}
	
	public boolean isGuestRoom() {
		return ownerId != 0;
	}
	
	/**
	 * Reads a row of "SELECT rooms.*,users.username AS owner_name FROM rooms LEFT JOIN users ...".
	 */
	public static RoomInfo parse(DatabaseResult row) {
		RoomInfo info = new RoomInfo();
		info.id = row.getInt("id");
		info.ownerId = row.getInt("owner_id");
		info.ownerName = row.getString("owner_name");
		info.name = row.getString("name");
		info.description = row.getString("description");
		info.model = row.getString("model");
		info.categoryId = row.getInt("category_id");
		info.state = row.getInt("state");
		info.password = row.getString("password");
		info.usersNow = row.getInt("users_now");
		info.usersMax = row.getInt("users_max");
		info.score = row.getInt("score");
		info.tags = row.getString("tags");
		info.icon = row.getString("icon");
		return info;
	}
	
	public static final String SELECT = "SELECT rooms.*,users.username AS owner_name FROM rooms LEFT JOIN users ON users.id=rooms.owner_id ";
	
	/**
	 * Returns null when there is no such room.
	 */
	public static RoomInfo load(int roomId) {
		DatabaseResult result = ObraRix.getInstance().getDb().query(SELECT + "WHERE rooms.id=?", roomId);
		RoomInfo info = result.row() ? parse(result) : null;
		result.release();
		return info;
	}
	
	/**
	 * The loaded room's info when the room is loaded, else the stored one; null for no such room.
	 */
	public static RoomInfo get(int roomId) {
		RoomInstance instance = ObraRix.getInstance().getRoomMgr().getRoomInstance(roomId, false);
		return instance != null ? instance.getInfo() : load(roomId);
	}
	
	/**
	 * The room when the session's user owns it, else null.
	 */
	public static RoomInfo getOwned(int roomId, Session session) {
		RoomInfo info = get(roomId);
		return info != null && info.ownerId == session.getUser().id ? info : null;
	}
	
	/**
	 * Saves the settings that the owner edits.
	 */
	public void save() {
		ObraRix.getInstance().getDb().execute("UPDATE rooms SET name=?,description=?,category_id=?,state=?,password=?,users_max=?,tags=?,icon=? WHERE id=?",
				name, description, categoryId, state, password, usersMax, tags, icon, id);
	}
	
	/**
	 * The rooms that a condition on "rooms" and "users" picks, in its order.
	 */
	public static List<RoomInfo> find(String condition, Object... params) {
		List<RoomInfo> rooms = new ArrayList<RoomInfo>();
		DatabaseResult result = ObraRix.getInstance().getDb().query(SELECT + condition, params);
		while (result.row())
			rooms.add(parse(result));
		result.release();
		return rooms;
	}
	
	/**
	 * Sends a navigator list of rooms.
	 */
	public static void sendList(Session session, List<RoomInfo> rooms) {
		ServerMessage msg = new ServerMessage(451);
		msg.appendInt(rooms.size());
		for (RoomInfo room : rooms)
			msg.appendObject(room);
		session.send(msg);
	}
	
	/**
	 * The room as every navigator list shows it, with its running event when it has one.
	 */
	public void serialize(ServerMessage msg) {
		RoomInstance instance = ObraRix.getInstance().getRoomMgr().getRoomInstance(id, false);
		RoomEvent event = instance != null ? instance.event : null;
		msg.appendInt(id);
		msg.appendStr(name);
		msg.appendStr(ownerName);
		msg.appendInt(state);
		msg.appendInt(instance != null ? instance.getUsers().size() : usersNow);
		msg.appendInt(usersMax);
		msg.appendStr(description);
		msg.appendInt(categoryId);
		msg.appendInt(score);
		msg.appendStr(tags);
		msg.appendBool(event != null);
		if (event != null)
			msg.appendObject(event);
	}
}
