/*
 * Builds a JDBC URL from host, port and name and runs statements on pooled connections. query
 * hands its connection to the returned DatabaseResult, which the caller must release; execute
 * returns its connection to the pool itself before it returns.
 */
package org.obrarix.storage;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.obrarix.core.Logger;

/**
 * Runs SQL on the MariaDB database. New SQL passes its values as parameters.
 */
public class SQLDatabase {
	private final DatabaseConnectionManager m_connMgr;
	
	public SQLDatabase(String host, int port, String name, String user, String password) {
		m_connMgr = new DatabaseConnectionManager("jdbc:mariadb://" + host + ":" + port + "/" + name, user, password);
	}
	
	public DatabaseConnectionManager getConnMgr() {
		return m_connMgr;
	}
	
	private PreparedStatement prepare(DatabaseConnection conn, String sql, Object... params) throws SQLException {
		// Generated keys are requested for every statement, so execute can report the id of an
		// inserted row.
		PreparedStatement statement = conn.getInnerConnection().prepareStatement(sql, PreparedStatement.RETURN_GENERATED_KEYS);
		for (int x = 0; x < params.length; x++)
			statement.setObject(x + 1, params[x]);
		return statement;
	}
	
	public DatabaseResult query(String sql, Object... params) {
		DatabaseConnection conn = m_connMgr.getConnection();
		if (conn == null)
			return new DatabaseResult(this, null, null, null);
		try {
			PreparedStatement statement = prepare(conn, sql, params);
			return new DatabaseResult(this, conn, statement, statement.executeQuery());
		} catch (SQLException ex) {
			Logger.getInstance().error("SQLDatabase", "Error in query: " + sql, ex);
			// The connection goes into the result, so release() still returns it to the pool.
			return new DatabaseResult(this, conn, null, null);
		}
	}
	
	/**
	 * Returns the generated key of an insert, else the number of rows changed; -1 on an error.
	 */
	public int execute(String sql, Object... params) {
		DatabaseConnection conn = m_connMgr.getConnection();
		if (conn == null)
			return -1;
		try (PreparedStatement statement = prepare(conn, sql, params)) {
			int changed = statement.executeUpdate();
			try (java.sql.ResultSet keys = statement.getGeneratedKeys()) {
				// An insert that made id 42 returns 42; an update of 3 rows that makes no key
				// returns 3.
				return keys.next() && keys.getInt(1) > 0 ? keys.getInt(1) : changed;
			}
		} catch (SQLException ex) {
			Logger.getInstance().error("SQLDatabase", "Error in statement: " + sql, ex);
			return -1;
		} finally {
			m_connMgr.releaseConnection(conn);
		}
	}
}
