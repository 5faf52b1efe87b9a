/*
 * Holds the statement and result set of one query together with the pooled connection they came
 * from. Callers step through rows with row(), read columns by name, and must call release() to
 * close the statement and return the connection.
 */
package org.obrarix.storage;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

/**
 * The rows of one query. A failed query gives a result without rows.
 */
public class DatabaseResult {
	private final SQLDatabase m_db;
	private final DatabaseConnection m_conn;
	private final Statement m_statement;
	private final ResultSet m_result;
	
	DatabaseResult(SQLDatabase db, DatabaseConnection conn, Statement statement, ResultSet result) {
		m_db = db;
		m_conn = conn;
		m_statement = statement;
		m_result = result;
	}
	
	public boolean row() {
		try {
			// A null result set, as built after a failed query or without a connection, reads as
			// zero rows, and a SQL error while stepping ends the loop.
			return m_result != null && m_result.next();
		} catch (SQLException ex) {
			return false;
		}
	}
	
	private interface Getter<T> {
		T get(String column) throws SQLException;
	}
	
	private <T> T read(Getter<T> getter, String column) {
		try {
			return getter.get(column);
		} catch (SQLException ex) {
			// Column read errors are rethrown unchecked, so the typed getters need no throws
			// clause.
			throw new IllegalStateException(ex);
		}
	}
	
	public int getInt(String column) {
		return read(m_result::getInt, column);
	}
	
	public String getString(String column) {
		return read(m_result::getString, column);
	}
	
	public boolean getBoolean(String column) {
		return read(m_result::getBoolean, column);
	}
	
	public float getFloat(String column) {
		return read(m_result::getFloat, column);
	}
	
	public Timestamp getTimestamp(String column) {
		return read(m_result::getTimestamp, column);
	}
	
	public void release() {
		try {
			if (m_statement != null)
				m_statement.close();
		} catch (SQLException ex) { }
		if (m_conn != null)
			m_db.getConnMgr().releaseConnection(m_conn);
	}
}
