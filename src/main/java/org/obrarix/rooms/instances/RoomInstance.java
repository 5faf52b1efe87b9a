package org.obrarix.rooms.instances;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.obrarix.ObraRix;
import org.obrarix.items.Item;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.RoomEvent;
import org.obrarix.rooms.RoomInfo;
import org.obrarix.rooms.RoomManager;
import org.obrarix.rooms.RoomModel;
import org.obrarix.sessions.Session;
import org.obrarix.storage.DatabaseResult;
import org.obrarix.support.ChatlogEntry;
import org.obrarix.util.ChatUtil;

/**
 * A room loaded in memory: its users, items and map, and a pulse every 470 ms that walks the users
 * and counts the items' timeouts down.
 */
public class RoomInstance {
	public static final String MODERATION_RIGHT = "fuse_moderator_access";
	
	private final RoomInfo m_info;
	private final RoomModel m_model;
	private final RoomMap m_map;
	private final List<RoomUser> m_users = new CopyOnWriteArrayList<RoomUser>();
	private final Map<Integer, Item> m_items = new ConcurrentHashMap<Integer, Item>();
	private final Set<Integer> m_rights = ConcurrentHashMap.newKeySet();
	private final Set<Integer> m_bans = ConcurrentHashMap.newKeySet();
	private final Map<String, Object> m_data = new ConcurrentHashMap<String, Object>();
	private final AtomicInteger m_nextVirtualId = new AtomicInteger(1);
	private ScheduledFuture<?> m_pulse;
	/** The event running in the room, or null. */
	public RoomEvent event;
	
	public RoomInstance(RoomInfo info, RoomModel model) {
		m_info = info;
		m_model = model;
		m_map = new RoomMap(this, model);
		DatabaseResult result = ObraRix.getInstance().getDb().query("SELECT user_id FROM room_rights WHERE room_id=?", info.id);
		while (result.row())
			m_rights.add(result.getInt("user_id"));
		result.release();
		result = ObraRix.getInstance().getDb().query("SELECT user_id FROM room_bans WHERE room_id=?", info.id);
		while (result.row())
			m_bans.add(result.getInt("user_id"));
		result.release();
		result = ObraRix.getInstance().getDb().query("SELECT * FROM items WHERE room_id=?", info.id);
		while (result.row())
			addItem(Item.parse(result));
		result.release();
	}
	
	public void start(ScheduledExecutorService timer) {
		m_pulse = timer.scheduleAtFixedRate(this::pulse, 470, 470, TimeUnit.MILLISECONDS);
	}
	
	public void stop() {
		m_pulse.cancel(false);
	}
	
	private void pulse() {
		try {
			for (Item item : m_items.values())
				item.pulse();
			List<RoomUser> updated = new ArrayList<RoomUser>();
			for (RoomUser user : m_users) {
				if (user.pulse())
					updated.add(user);
			}
			if (!updated.isEmpty())
				broadcast(statusMessage(updated));
		} catch (Exception ex) {
			ObraRix.getInstance().getLogger().error("RoomInstance", "Error in the pulse of room " + m_info.id + ".", ex);
		}
	}
	
	public ServerMessage statusMessage(Collection<RoomUser> users) {
		ServerMessage msg = new ServerMessage(34);
		msg.appendInt(users.size());
		for (RoomUser user : users)
			user.serializeStatus(msg);
		return msg;
	}
	
	public RoomInfo getInfo() {
		return m_info;
	}
	
	public RoomModel getModel() {
		return m_model;
	}
	
	public RoomMap getMap() {
		return m_map;
	}
	
	public Object get(String key) {
		return m_data.get(key);
	}
	
	public void set(String key, Object value) {
		m_data.put(key, value);
	}
	
	public List<RoomUser> getUsers() {
		return m_users;
	}
	
	public Collection<Item> getItems() {
		return m_items.values();
	}
	
	public Item getItem(int itemId) {
		return m_items.get(itemId);
	}
	
	public RoomUser getRoomUserByUserId(int userId) {
		for (RoomUser user : m_users) {
			if (user.getUser().id == userId)
				return user;
		}
		return null;
	}
	
	/**
	 * The owner and the users given rights; a user with the moderation right counts as owner.
	 */
	public boolean hasRights(Session session) {
		return isOwner(session) || m_rights.contains(session.getUser().id);
	}
	
	public Set<Integer> getRights() {
		return m_rights;
	}
	
	/**
	 * Gives or takes a user's rights; a user in the room has the change at once.
	 */
	public void setRights(int userId, boolean rights) {
		if (rights) {
			m_rights.add(userId);
			ObraRix.getInstance().getDb().execute("INSERT IGNORE INTO room_rights(room_id,user_id) VALUES (?,?)", m_info.id, userId);
		} else {
			m_rights.remove(userId);
			ObraRix.getInstance().getDb().execute("DELETE FROM room_rights WHERE room_id=? AND user_id=?", m_info.id, userId);
		}
		RoomUser user = getRoomUserByUserId(userId);
		if (user != null) {
			user.hasRoomRights = rights || user.hasRoomOwner;
			user.getSession().send(new ServerMessage(rights ? 42 : 43));
		}
	}
	
	/**
	 * Sends the user out of the room and keeps them from coming back.
	 */
	public void ban(int userId) {
		m_bans.add(userId);
		ObraRix.getInstance().getDb().execute("INSERT IGNORE INTO room_bans(room_id,user_id) VALUES (?,?)", m_info.id, userId);
		RoomUser user = getRoomUserByUserId(userId);
		if (user != null)
			user.getSession().kickFromRoom("You have been banned from this room.");
	}
	
	public boolean isOwner(Session session) {
		return m_info.ownerId == session.getUser().id || session.getUser().role.hasRight(MODERATION_RIGHT);
	}
	
	public void broadcast(ServerMessage msg) {
		byte[] data = msg.getResult();
		for (RoomUser user : m_users)
			user.getSession().sendBytes(data);
	}
	
	/**
	 * Says a line for the session's user, with its gesture: the room hears it, a whisper only its
	 * target and the speaker, and nobody who ignores the speaker. The line is logged.
	 */
	public void chat(Session session, ChatlogEntry.Type type, String text, RoomUser target) {
		ServerMessage msg = new ServerMessage(type == ChatlogEntry.Type.talk ? 24 : type == ChatlogEntry.Type.shout ? 26 : 25);
		msg.appendInt(session.getRoomUser().virtualId);
		msg.appendStr(text);
		msg.appendInt(ChatUtil.getChatGesture(text));
		byte[] data = msg.getResult();
		for (RoomUser user : m_users) {
			if ((target == null || user == target || user.getSession() == session) && !user.getSession().getIgnoredUsers().contains(session.getUser().id))
				user.getSession().sendBytes(data);
		}
		ObraRix.getInstance().getSupportCenter().addChatlog(new ChatlogEntry(session.getUser().id, m_info.id, type, text, target != null ? target.getUser().id : 0));
		Session.onChat.fire(session, text);
	}
	
	/**
	 * Checks whether the session may come in, answering the client either way: full, doorbell and
	 * password rooms refuse whoever has no rights. A doorbell rings at the users with rights.
	 */
	public boolean tryEnter(Session session, String password) {
		boolean rights = hasRights(session);
		ServerMessage msg = new ServerMessage();
		if (!isOwner(session) && m_bans.contains(session.getUser().id)) {
			msg.init(224);
			msg.appendInt(4);
		} else if (!rights && m_users.size() >= m_info.usersMax) {
			msg.init(224);
			msg.appendInt(1);
		} else if (!rights && m_info.isGuestRoom() && m_info.state == RoomInfo.STATE_DOORBELL) {
			msg.init(131);
			ServerMessage ring = new ServerMessage(91);
			ring.appendStr(session.getUser().username);
			byte[] data = ring.getResult();
			for (RoomUser user : m_users) {
				if (user.hasRoomRights) {
					user.getSession().sendBytes(data);
					session.set("doorbell", m_info.id);
					msg.init(91);
				}
			}
		} else if (!rights && m_info.isGuestRoom() && m_info.state == RoomInfo.STATE_PASSWORD && !m_info.password.equals(password)) {
			msg.init(33);
			msg.appendStr("Incorrect flat password");
		} else {
			letIn(session);
			return true;
		}
		session.send(msg);
		RoomManager.getInstance().unload(this);
		return false;
	}
	
	/**
	 * Lets the session load the room: it enters with its next room data request.
	 */
	public void letIn(Session session) {
		session.set("loadingRoom", m_info.id);
		session.send(new ServerMessage(19));
	}
	
	/**
	 * Places the session's user at the door and shows it to the room.
	 */
	public RoomUser addUser(Session session) {
		RoomUser user = new RoomUser(m_nextVirtualId.getAndIncrement(), session, this);
		user.x = m_model.doorX;
		user.y = m_model.doorY;
		user.headRotation = user.bodyRotation = m_model.doorDir;
		user.hasRoomOwner = isOwner(session);
		user.hasRoomRights = hasRights(session);
		ServerMessage msg = new ServerMessage(28);
		msg.appendInt(1);
		user.serialize(msg);
		broadcast(msg);
		session.setRoomUser(user);
		m_users.add(user);
		ObraRix.getInstance().getDb().execute("UPDATE rooms SET users_now=? WHERE id=?", m_users.size(), m_info.id);
		ObraRix.getInstance().getDb().execute("INSERT INTO room_visits(user_id,room_id,visited_at) VALUES (?,?,NOW(3))", session.getUser().id, m_info.id);
		return user;
	}
	
	/**
	 * The session's user leaves for the hotel view; an empty room is unloaded.
	 */
	public void removeUser(Session session) {
		RoomUser user = session.getRoomUser();
		if (user == null || !m_users.remove(user))
			return;
		session.setRoomUser(null);
		ObraRix.getInstance().getDb().execute("UPDATE rooms SET users_now=? WHERE id=?", m_users.size(), m_info.id);
		ServerMessage msg = new ServerMessage(29);
		msg.appendInt(user.virtualId);
		broadcast(msg);
		RoomManager.getInstance().unload(this);
		session.send(new ServerMessage(18));
	}
	
	/**
	 * Sends every user without the moderation right out of the room with the message.
	 */
	public void moderationKick(int issuerId, String message) {
		for (RoomUser user : m_users) {
			if (!user.getUser().role.hasRight(MODERATION_RIGHT))
				user.getSession().kickFromRoom(message);
		}
	}
	
	public void addItem(Item item) {
		item.room = this;
		m_items.put(item.id, item);
		if (item.definition.interactor.equals("dimmer"))
			set("roomDimmer", item.getDimmerData());
	}
	
	/**
	 * Takes the item out of the room, back to its owner's inventory.
	 */
	public void pickupItem(int itemId, Session session) {
		Item item = m_items.remove(itemId);
		if (item == null)
			return;
		ServerMessage msg = new ServerMessage(item.isFloorItem() ? 94 : 84);
		msg.appendInt(item.id);
		broadcast(msg);
		item.room = null;
		ObraRix.getInstance().getDb().execute("UPDATE items SET room_id=0 WHERE id=?", item.id);
		Session owner = ObraRix.getInstance().getSessionMgr().getSessionByUserId(item.ownerId);
		if (owner != null) {
			owner.getItemInventory().update();
		}
	}
}
