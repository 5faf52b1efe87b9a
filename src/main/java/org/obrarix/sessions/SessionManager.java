/*
 * Tracks every connected Session in one copy-on-write list. serve gives each new connection the
 * next id, adds it, and runs its read loop on the calling thread. When that loop ends, the session
 * removes itself through removeSession. The lookups and the notice broadcast walk the list and
 * skip sessions where no user has logged in.
 */
package org.obrarix.sessions;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.obrarix.ObraRix;

/**
 * Keeps the live sessions of the game's clients.
 */
public class SessionManager {
	/**
	 * Copy-on-write lets the lookups iterate without a lock while connection threads add or remove
	 * sessions.
	 */
	private final List<Session> m_sessions = new CopyOnWriteArrayList<Session>();
	private final AtomicInteger m_nextId = new AtomicInteger(1);
	
	public static SessionManager getInstance() {
		return ObraRix.getInstance().getSessionMgr();
	}
	
	/**
	 * Serves a new connection of the game listener until it closes.
	 */
	public void serve(Socket socket) {
		try {
			// Ids start at 1 and grow by one per connection; getAndIncrement keeps them distinct
			// across threads.
			Session session = new Session(m_nextId.getAndIncrement(), socket);
			m_sessions.add(session);
			// run returns only when the connection ends, and by then its disconnect has already
			// removed the session from the list.
			session.run();
		} catch (IOException ex) {
			ObraRix.getInstance().getLogger().error("SessionMgr", "Could not start a session.", ex);
		}
	}
	
	public void removeSession(Session session) {
		m_sessions.remove(session);
	}
	
	public List<Session> getSessions() {
		return m_sessions;
	}
	
	public Session getSessionByUserId(int userId) {
		for (Session session : m_sessions) {
			if (session.getUser() != null && session.getUser().id == userId)
				return session;
		}
		return null;
	}
	
	public Session getSessionByUsername(String username) {
		for (Session session : m_sessions) {
			// Names match without regard to case, and the first match in list order wins.
			if (session.getUser() != null && session.getUser().username.equalsIgnoreCase(username))
				return session;
		}
		return null;
	}
	
	public int authedSessions() {
		int count = 0;
		for (Session session : m_sessions) {
			if (session.getUser() != null)
				count++;
		}
		return count;
	}
	
	public void sendNotifToAll(String message) {
		sendNotifToAll(message, null);
	}
	
	public void sendNotifToAll(String message, String url) {
		for (Session session : m_sessions) {
			if (session.getUser() != null)
				session.sendNotif(message, url);
		}
	}
	
	public void closeAll() {
		for (Session session : new ArrayList<Session>(m_sessions))
			session.close();
	}
}
