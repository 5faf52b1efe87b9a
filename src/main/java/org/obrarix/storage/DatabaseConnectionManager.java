/*
 * Keeps released connections on a stack and reuses the most recently released one that still
 * passes a two-second validity check. When none does, it opens a new connection from the stored
 * URL and credentials.
 */
package org.obrarix.storage;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayDeque;
import java.util.Deque;

import org.obrarix.core.Logger;

/**
 * Hands out connections to the database, keeping released ones for the next caller.
 */
public class DatabaseConnectionManager {
	private final String m_url, m_user, m_password;
	/**
	 * Shared by all callers; every access to it is synchronized on this deque.
	 */
	private final Deque<DatabaseConnection> m_idle = new ArrayDeque<DatabaseConnection>();
	
	public DatabaseConnectionManager(String url, String user, String password) {
		m_url = url;
		m_user = user;
		m_password = password;
	}
	
	/**
	 * Returns null when no connection can be had.
	 */
	public DatabaseConnection getConnection() {
		synchronized (m_idle) {
			while (!m_idle.isEmpty()) {
				DatabaseConnection conn = m_idle.pop();
				try {
					// A connection that fails the check or throws is dropped from the idle stack,
					// and the next one is tried.
					if (conn.getInnerConnection().isValid(2))
						return conn;
				} catch (SQLException ex) { }
			}
		}
		try {
			return new DatabaseConnection(DriverManager.getConnection(m_url, m_user, m_password));
		} catch (SQLException ex) {
			Logger.getInstance().error("DatabaseConnectionManager", "Could not connect to the database!", ex);
			return null;
		}
	}
	
	public void releaseConnection(DatabaseConnection conn) {
		synchronized (m_idle) {
			m_idle.push(conn);
		}
	}
}
