package org.obrarix.sessions;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.obrarix.ObraRix;
import org.obrarix.events.Event;
import org.obrarix.items.ItemInventory;
import org.obrarix.messenger.InstantMessenger;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.RoomManager;
import org.obrarix.rooms.instances.RoomInstance;
import org.obrarix.rooms.instances.RoomUser;
import org.obrarix.users.User;
import org.obrarix.users.effects.AvatarEffectInventory;
import org.obrarix.util.Base64Encoding;

/**
 * One connection of the game's client, and the user logged in on it.
 */
public class Session {
	/** Fired with (session, user) once a user has logged in. */
	public static final Event onLogin = new Event();
	/** Fired with (session, room) once the session's RoomUser stands in the room. */
	public static final Event onRoomEnter = new Event();
	/** Fired with (session, text) for each line the user says in a room. */
	public static final Event onChat = new Event();
	
	private static final String POLICY = "<?xml version=\"1.0\"?>\r\n<!DOCTYPE cross-domain-policy SYSTEM \"/xml/dtds/cross-domain-policy.dtd\">\r\n"
			+ "<cross-domain-policy>\r\n<allow-access-from domain=\"*\" to-ports=\"1-31111\" />\r\n</cross-domain-policy>\0";
	
	public final int id;
	private final Socket m_socket;
	private final OutputStream m_out;
	private final Map<String, Object> m_data = Collections.synchronizedMap(new HashMap<String, Object>());
	private final Set<Integer> m_ignoredUsers = ConcurrentHashMap.newKeySet();
	private User m_user;
	private RoomUser m_roomUser;
	private InstantMessenger m_messenger;
	private AvatarEffectInventory m_effects;
	private ItemInventory m_items;
	
	public Session(int id, Socket socket) throws IOException {
		this.id = id;
		m_socket = socket;
		m_out = socket.getOutputStream();
	}
	
	/**
	 * Reads the client's messages until the connection ends: three Base64 bytes of length, then the
	 * message id and body. A first byte of '<' asks for the Flash policy.
	 */
	void run() {
		try {
			DataInputStream in = new DataInputStream(m_socket.getInputStream());
			send(new ServerMessage(0));
			int first = in.read();
			if (first == '<') {
				m_out.write(POLICY.getBytes(StandardCharsets.US_ASCII));
				m_out.flush();
				return;
			}
			byte[] header = new byte[] { (byte) first, 0, 0 };
			while (first != -1) {
				in.readFully(header, 1, 2);
				int length = Base64Encoding.decodeInt(header);
				byte[] data = new byte[length];
				in.readFully(data);
				handleMessage(new ClientMessage(data, length));
				header[0] = (byte) (first = in.read());
			}
		} catch (IOException ex) {
			// The connection is gone.
		} finally {
			disconnect();
		}
	}
	
	private void handleMessage(ClientMessage request) {
		SessionMessageHandler handler = SessionMessageHandlerRegistry.lookup(request.msgId);
		if (handler == null) {
			ObraRix.getInstance().getLogger().warning("Session", String.format("Session #%d sent unknown message %d.", id, request.msgId));
			return;
		}
		try {
			handler.handle(this, request, new ServerMessage());
		} catch (Exception ex) {
			ObraRix.getInstance().getLogger().error("Session", String.format("Error handling message %d of session #%d.", request.msgId, id), ex);
		}
	}
	
	/**
	 * Leaves the room, tells the online buddies, saves the badge slots and the last-online time.
	 */
	private void disconnect() {
		close();
		SessionManager.getInstance().removeSession(this);
		if (m_user == null)
			return;
		if (inRoom())
			getRoomInstance().removeUser(this);
		if (m_messenger != null && m_messenger.initialized())
			m_messenger.onLogout();
		if (m_user.requiresBadgeUpdate)
			m_user.saveBadges();
		m_user.updateLastOnline();
	}
	
	public void close() {
		try {
			m_socket.close();
		} catch (IOException ex) { }
	}
	
	public String getIp() {
		return m_socket.getInetAddress().getHostAddress();
	}
	
	/**
	 * The ids of the users this session does not hear.
	 */
	public Set<Integer> getIgnoredUsers() {
		return m_ignoredUsers;
	}
	
	public User getUser() {
		return m_user;
	}
	
	/**
	 * Binds the user to this session with the user's messenger, effects and items.
	 */
	public void login(User user) {
		m_user = user;
		m_messenger = new InstantMessenger(this);
		m_effects = new AvatarEffectInventory(user.id);
		m_effects.reload();
		m_items = new ItemInventory(this);
	}
	
	public void send(ServerMessage msg) {
		sendBytes(msg.getResult());
	}
	
	/**
	 * Sends a message that is already complete, as a broadcast sends one result to many sessions.
	 */
	public void sendBytes(byte[] data) {
		try {
			synchronized (m_out) {
				m_out.write(data);
				m_out.flush();
			}
		} catch (IOException ex) {
			close();
		}
	}
	
	public void sendNotif(String text) {
		sendNotif(text, null);
	}
	
	public void sendNotif(String text, String url) {
		ServerMessage msg = new ServerMessage(161);
		msg.appendStr(text);
		if (url != null)
			msg.appendStr(url);
		send(msg);
	}
	
	public void sendSystemNotif(String text) {
		ServerMessage msg = new ServerMessage(139);
		msg.appendStr(text);
		send(msg);
	}
	
	/**
	 * Shows the user's look and motto to the room, or to this session outside a room.
	 */
	public void sendUserUpdate() {
		ServerMessage msg = new ServerMessage(266);
		msg.appendInt(inRoom() ? m_roomUser.virtualId : -1);
		msg.appendStr(m_user.figure);
		msg.appendStr(Character.toString(m_user.gender));
		msg.appendStr(m_user.motto);
		if (inRoom())
			getRoomInstance().broadcast(msg);
		else
			send(msg);
	}
	
	public void sendCreditBalance() {
		ServerMessage msg = new ServerMessage(6);
		msg.appendStr(m_user.credits + ".0");
		send(msg);
	}
	
	public void sendPixelBalance() {
		ServerMessage msg = new ServerMessage(438);
		msg.appendInt(m_user.pixels);
		msg.appendInt(0);
		send(msg);
	}
	
	public void sendPixelsAddedNotif(int pixels) {
		ServerMessage msg = new ServerMessage(438);
		msg.appendInt(m_user.pixels);
		msg.appendInt(pixels);
		send(msg);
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
	
	public RoomUser getRoomUser() {
		return m_roomUser;
	}
	
	public void setRoomUser(RoomUser roomUser) {
		m_roomUser = roomUser;
	}
	
	public RoomInstance getRoomInstance() {
		return m_roomUser != null ? m_roomUser.getRoom() : null;
	}
	
	/**
	 * The room this session was let into and has not yet entered, or null.
	 */
	public RoomInstance getLoadingRoom() {
		Integer roomId = (Integer) get("loadingRoom");
		return roomId != null ? RoomManager.getInstance().getRoomInstance(roomId, true) : null;
	}
	
	public boolean inRoom() {
		return m_roomUser != null;
	}
	
	/**
	 * Asks to enter a guest room; the answer goes to the client. Returns whether the user may enter.
	 */
	public boolean tryRoom(int roomId, String password) {
		RoomInstance room = RoomManager.getInstance().getRoomInstance(roomId, true);
		if (room == null)
			return false;
		set("doorbell", null);
		if (inRoom())
			getRoomInstance().removeUser(this);
		return room.tryEnter(this, password);
	}
	
	/**
	 * Sends the user out of the room to the hotel view with the message.
	 */
	public void kickFromRoom(String message) {
		if (inRoom()) {
			getRoomInstance().removeUser(this);
			sendNotif(message);
		}
	}
	
	public InstantMessenger getInstantMessenger() {
		return m_messenger;
	}
	
	public AvatarEffectInventory getEffectInventory() {
		return m_effects;
	}
	
	public ItemInventory getItemInventory() {
		return m_items;
	}
}
