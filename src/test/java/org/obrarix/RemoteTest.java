/*
 * Exercises the line-based remote command listener. Each test writes one comma-separated command
 * through TestServer.remote, then checks the client messages it causes and the support_log row it
 * leaves. The tests are ordered because the last one shuts the server down, after which no client
 * can connect.
 */
package org.obrarix;

import java.io.IOException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class RemoteTest {
	@BeforeAll
	static void start() throws Exception {
		TestServer.start("remote");
	}

	/**
	 * Polls support_log for the given action up to 50 times, 100 ms apart. It returns issuer,
	 * target and message joined by spaces, or null if nothing appears within about 5 seconds. If
	 * several rows match, queryValue keeps only the first.
	 */
	static String log(String action) throws Exception {
		for (int tries = 0; tries < 50; tries++) {
			String row = TestServer.queryValue("SELECT CONCAT(issuer_id,' ',target_id,' ',message) FROM support_log WHERE action=?", action);
			if (row != null)
				return row;
			Thread.sleep(100);
		}
		return null;
	}

	@Test
	@Order(1)
	void alertsKicksAndServcast() throws Exception {
		try (GameClient alice = TestServer.login("ticket-alice"); GameClient bob = TestServer.login("ticket-bob")) {
			alice.enterRoom(1, "");
			bob.enterRoom(1, "");
			// The message contains a comma yet arrives whole, so only the leading fields are split
			// off.
			TestServer.remote("ALERT,1,2,Hello, bob");
			assertEquals("Hello, bob", bob.receive(161).readStr());
			assertFalse(alice.receives(161, 300));
			assertEquals("1 2 Hello, bob", log("alert"));

			TestServer.remote("ROOMALERT,1,1,Room notice");
			assertEquals("Room notice", alice.receive(161).readStr());
			assertEquals("Room notice", bob.receive(161).readStr());

			TestServer.remote("ROOMKICK,1,1,Out you go");
			bob.receive(18);
			assertEquals("Out you go", bob.receive(161).readStr());
			// After the kick, room 1 counts one user, and alice receives no kick.
			assertEquals("1", TestServer.queryValue("SELECT users_now FROM rooms WHERE id=1"));
			assertFalse(alice.receives(18, 300));
			assertEquals("1 1 Out you go", log("roomkick"));

			// An unknown command sits between valid ones; the servcast after it still arrives, so
			// the listener keeps handling lines.
			TestServer.remote("NOSUCHCOMMAND,1");
			TestServer.remote("SERVCAST,1,Hotel news,http://news.example");
			GameClient.Reply news = alice.receive(161);
			assertEquals("Hotel news", news.readStr());
			assertEquals("http://news.example", news.readStr());
			assertEquals("Hotel news", bob.receive(161).readStr());
			// The hotel-wide broadcast is logged with target 0.
			assertEquals("1 0 Hotel news", log("servcast"));
		}
	}

	@Test
	@Order(2)
	void balanceAndInventoryReloads() throws Exception {
		try (GameClient bob = TestServer.login("ticket-bob")) {
			// The balances are changed directly in the database. USERBALANCE then pushes the
			// stored values to bob, with credits sent as the decimal string "777.0".
			TestServer.execute("UPDATE users SET credits=777, pixels=88 WHERE id=2");
			TestServer.remote("USERBALANCE,2");
			assertEquals("777.0", bob.receive(6).readStr());
			assertEquals(88, bob.receive(438).readInt());
			// The reload picks up the inserted item, as bob's next inventory request counts 1.
			TestServer.execute("INSERT INTO items (definition_id, owner_id, custom_data) VALUES (1, 2, '')");
			TestServer.remote("INVENTORY,2");
			bob.receive(101);
			bob.send(404);
			assertEquals(1, bob.receive(140).readInt());
		}
	}

	@Test
	@Order(3)
	void shutdownWarnsThenStops() throws Exception {
		try (GameClient bob = TestServer.login("ticket-bob")) {
			bob.enterRoom(1, "");
			// The chat line is sent just before shutdown to check that it still reaches both chat
			// logs.
			bob.send(52, "last words");
			TestServer.remote("SHUTDOWN,1,1,Maintenance");
			assertTrue(bob.receive(161).readStr().contains("Maintenance"));
			assertTrue(bob.closedByServer());
			assertEquals("1 0 Maintenance", log("shutdown"));
			// Once the server has stopped, new game connections fail with IOException.
			assertThrows(IOException.class, TestServer::client);
			// Both chat tables are polled for up to about 5 seconds, since they may be written
			// during shutdown.
			for (int tries = 0; tries < 50 && (TestServer.queryValue("SELECT text FROM support_chatlog") == null
					|| TestServer.queryValue("SELECT text FROM chatlog") == null); tries++)
				Thread.sleep(100);
			assertEquals("last words", TestServer.queryValue("SELECT text FROM support_chatlog"));
			assertEquals("last words", TestServer.queryValue("SELECT text FROM chatlog"));
		}
	}
}
