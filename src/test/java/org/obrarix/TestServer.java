/*
 * Sets up one separate server per test class. It recreates a named database from the schema
 * script, writes free ports into a temporary copy of the properties, then runs the real main entry
 * point. The helpers open clients on the game port, write single lines to the remote port, and run
 * SQL through the running server's own connection manager, so start must come first. The fields
 * are static, so after a second start in the same JVM every helper points at the newer server.
 */
package org.obrarix;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Builds a fresh database from sql/obrarix.sql and starts the real server on free ports.
 */
public final class TestServer {
	/**
	 * Set by start and zero until then.
	 */
	public static int gamePort, remotePort;
	private static String dbName;

	public static void start(String name) throws Exception {
		// The name suffix gives each test class its own database; dropping it first means each run
		// starts from the script alone.
		dbName = "obrarix_test_" + name.toLowerCase();
		Properties properties = new Properties();
		try (FileInputStream in = new FileInputStream("obrarix.properties")) {
			properties.load(in);
		}
		String server = "jdbc:mariadb://" + properties.getProperty("db.host") + ":" + properties.getProperty("db.port") + "/";
		// allowMultiQueries lets the whole script run in one execute call, and setCatalog selects
		// the new database before it runs.
		try (Connection conn = DriverManager.getConnection(server + "?allowMultiQueries=true", properties.getProperty("db.user"), properties.getProperty("db.password"))) {
			conn.createStatement().execute("DROP DATABASE IF EXISTS " + dbName);
			conn.createStatement().execute("CREATE DATABASE " + dbName);
			conn.setCatalog(dbName);
			conn.createStatement().execute(Files.readString(Path.of("sql/obrarix.sql")));
		}
		// Each port comes from binding port 0 and releasing it straight away.
		gamePort = freePort();
		remotePort = freePort();
		properties.setProperty("db.name", dbName);
		properties.setProperty("game.port", Integer.toString(gamePort));
		properties.setProperty("remote.port", Integer.toString(remotePort));
		// The edited properties go to a temporary file whose path is the server's only argument,
		// so obrarix.properties itself is left unchanged.
		Path file = Files.createTempFile("obrarix", ".properties");
		try (FileWriter out = new FileWriter(file.toFile())) {
			properties.store(out, null);
		}
		ObraRix.main(new String[] { file.toString() });
	}

	private static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	public static GameClient client() throws IOException {
		return new GameClient(gamePort);
	}

	public static GameClient login(String ticket) throws IOException {
		return client().login(ticket);
	}

	/** Sends one line to the remote listener, as the website does. */
	public static void remote(String line) throws IOException {
		try (Socket socket = new Socket("127.0.0.1", remotePort)) {
			// The trailing newline ends the line, and the socket closes right after writing.
			socket.getOutputStream().write((line + "\n").getBytes());
		}
	}

	public static int execute(String sql, Object... params) throws SQLException {
		// Parameters are bound 1-based in the order given. The result is the count of changed
		// rows, and the try closes the inner connection it obtained.
		try (Connection conn = ObraRix.getInstance().getDb().getConnMgr().getConnection().getInnerConnection();
				PreparedStatement statement = conn.prepareStatement(sql)) {
			for (int x = 0; x < params.length; x++)
				statement.setObject(x + 1, params[x]);
			return statement.executeUpdate();
		}
	}

	/** The first column of the first row, or null. */
	public static String queryValue(String sql, Object... params) throws SQLException {
		try (Connection conn = ObraRix.getInstance().getDb().getConnMgr().getConnection().getInnerConnection();
				PreparedStatement statement = conn.prepareStatement(sql)) {
			for (int x = 0; x < params.length; x++)
				statement.setObject(x + 1, params[x]);
			ResultSet result = statement.executeQuery();
			// Only the first row is read, and its value comes back in string form.
			return result.next() ? result.getString(1) : null;
		}
	}
}
