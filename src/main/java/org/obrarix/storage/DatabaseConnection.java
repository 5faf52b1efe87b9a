/*
 * Wraps one JDBC connection so the pool can hand it out and take it back.
 */
package org.obrarix.storage;

import java.sql.Connection;

public class DatabaseConnection {
	private final Connection m_connection;
	
	public DatabaseConnection(Connection connection) {
		m_connection = connection;
	}
	
	public Connection getInnerConnection() {
		return m_connection;
	}
}
