package org.obrarix.rooms.instances;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.obrarix.net.messages.SerializableObject;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.users.User;

/**
 * A user standing in a loaded room: position, the trip being walked, statuses and rights.
 */
public class RoomUser implements SerializableObject {
	public final int virtualId;
	public int x, y;
	public int headRotation, bodyRotation;
	public int effectId = -1;
	public boolean hasRoomOwner;
	public boolean hasRoomRights;
	/** Lets the next step enter the goal even where it cannot be walked, as a door's tile. */
	public boolean overrideNextTile;
	
	private final Session m_session;
	private final RoomInstance m_room;
	private final Map<String, Object> m_data = new ConcurrentHashMap<String, Object>();
	private final Map<String, String> m_statuses = new LinkedHashMap<String, String>();
	private RoomTile m_goal;
	private boolean m_movementLocked;
	private boolean m_needsUpdate;
	
	public RoomUser(int virtualId, Session session, RoomInstance room) {
		this.virtualId = virtualId;
		m_session = session;
		m_room = room;
	}
	
	public Session getSession() {
		return m_session;
	}
	
	public User getUser() {
		return m_session.getUser();
	}
	
	public RoomInstance getRoom() {
		return m_room;
	}
	
	public Object get(String key) {
		return m_data.get(key);
	}
	
	public void set(String key, Object value) {
		m_data.put(key, value);
	}
	
	public boolean has(String key) {
		return m_data.containsKey(key);
	}
	
	public void unset(String key) {
		m_data.remove(key);
	}
	
	public RoomTile getTile() {
		return new RoomTile(x, y);
	}
	
	public boolean at(RoomTile tile) {
		return x == tile.x && y == tile.y;
	}
	
	/**
	 * Whether the user stands on the tile or next to it.
	 */
	public boolean touches(RoomTile tile) {
		return Math.abs(x - tile.x) <= 1 && Math.abs(y - tile.y) <= 1;
	}
	
	public boolean canMove() {
		return !m_movementLocked;
	}
	
	public void lockMovement() {
		m_movementLocked = true;
	}
	
	public void unlockMovement() {
		m_movementLocked = false;
	}
	
	public void requestNewTrip(RoomTile tile) {
		m_goal = tile;
	}
	
	public void requestNewTrip(int x, int y) {
		requestNewTrip(new RoomTile(x, y));
	}
	
	public void lookTo(int x, int y, boolean headOnly) {
		headRotation = rotation(this.x, this.y, x, y);
		if (!headOnly)
			bodyRotation = headRotation;
		m_needsUpdate = true;
	}
	
	public void carryItem(int itemId) {
		setStatus("carryd", Integer.toString(itemId));
	}
	
	public synchronized void setStatus(String key, String value) {
		if (value == null)
			m_statuses.remove(key);
		else
			m_statuses.put(key, value);
		m_needsUpdate = true;
	}
	
	/**
	 * The direction from one tile to another: 0 north, 2 east, 4 south, 6 west, odd ones between.
	 */
	static int rotation(int x1, int y1, int x2, int y2) {
		int dx = Integer.signum(x2 - x1), dy = Integer.signum(y2 - y1);
		int[][] rotations = { { 7, 6, 5 }, { 0, 2, 4 }, { 1, 2, 3 } };
		return dx == 0 && dy == 0 ? 2 : (dx == 0 ? (dy < 0 ? 0 : 4) : rotations[dx + 1][dy + 1]);
	}
	
	/**
	 * Walks one tile of the trip; returns whether the statuses changed and are to be sent.
	 */
	synchronized boolean pulse() {
		if (m_statuses.remove("mv") != null)
			m_needsUpdate = true;
		if (m_goal != null) {
			RoomTile next = at(m_goal) ? null : m_room.getMap().nextStep(getTile(), m_goal, overrideNextTile);
			if (next == null) {
				m_goal = null;
			} else {
				headRotation = bodyRotation = rotation(x, y, next.x, next.y);
				m_statuses.put("mv", next.x + "," + next.y + "," + m_room.getMap().height(next));
				x = next.x;
				y = next.y;
				overrideNextTile = false;
				m_needsUpdate = true;
			}
		}
		boolean update = m_needsUpdate;
		m_needsUpdate = false;
		return update;
	}
	
	/**
	 * The user as the room's user list shows it.
	 */
	public void serialize(ServerMessage msg) {
		msg.appendInt(getUser().id);
		msg.appendStr(getUser().username);
		msg.appendStr(getUser().motto);
		msg.appendStr(getUser().figure);
		msg.appendInt(virtualId);
		msg.appendInt(x);
		msg.appendInt(y);
		msg.appendStr(m_room.getMap().height(getTile()));
		msg.appendInt(bodyRotation);
		msg.appendStr(Character.toString(getUser().gender));
	}
	
	/**
	 * The user's position and statuses, "/key value/key value/".
	 */
	public synchronized void serializeStatus(ServerMessage msg) {
		msg.appendInt(virtualId);
		msg.appendInt(x);
		msg.appendInt(y);
		msg.appendStr(m_room.getMap().height(getTile()));
		msg.appendInt(headRotation);
		msg.appendInt(bodyRotation);
		StringBuilder statuses = new StringBuilder("/");
		for (Map.Entry<String, String> status : m_statuses.entrySet())
			statuses.append(status.getKey()).append(' ').append(status.getValue()).append('/');
		msg.appendStr(statuses.toString());
	}
}
