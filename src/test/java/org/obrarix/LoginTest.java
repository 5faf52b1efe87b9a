/*
 * Checks the ticket login and its refusals. A valid ticket returns rights, user info and credits.
 * An unknown message, or a handler that fails, leaves the connection open. An unknown ticket or an
 * active ban closes it, and a second login of the same user closes the first session.
 */
package org.obrarix;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class LoginTest {
	@BeforeAll
	static void start() throws Exception {
		TestServer.start("login");
	}

	@Test
	void logsInWithTicketAndGetsOwnData() throws Exception {
		try (GameClient client = TestServer.client()) {
			client.send(206);
			client.receive(257);
			client.send(415, "ticket-bob");
			GameClient.Reply rights = client.receive(2);
			assertEquals(1, rights.readInt());
			assertEquals("fuse_login", rights.readStr());
			client.receive(3);
			client.send(7);
			GameClient.Reply info = client.receive(5);
			assertEquals("2", info.readStr());
			assertEquals("bob", info.readStr());
			client.send(8);
			assertEquals("500.0", client.receive(6).readStr());
		}
	}

	@Test
	void unknownMessageAndFailingHandlerKeepConnection() throws Exception {
		try (GameClient client = TestServer.client()) {
			// Neither an unknown id nor a handler failing before login closes the connection,
			// since carol's login and balance request on the same socket still succeed.
			client.send(4000);
			// Asking for user info before logging in fails inside the handler.
			client.send(7);
			client.login("ticket-carol");
			client.send(8);
			assertEquals("0.0", client.receive(6).readStr());
		}
	}

	@Test
	void refusesUnknownTicket() throws Exception {
		try (GameClient client = TestServer.client()) {
			client.send(415, "no-such-ticket");
			client.receive(33);
			assertTrue(client.closedByServer());
		}
	}

	@Test
	void refusesBannedUserUntilBanExpires() throws Exception {
		// The ban message arrives before the server closes the connection. The finally block
		// expires the ban so that the login at the end, and any later test in this class, can use
		// bob again.
		TestServer.execute("INSERT INTO support_bans (user_id, message, issued_by, extra_info, issued_at, expires_at) "
				+ "VALUES (2, 'Banned for spam', 1, '', NOW(), NOW() + INTERVAL 1 HOUR)");
		try (GameClient client = TestServer.client()) {
			client.send(415, "ticket-bob");
			assertEquals("Banned for spam", client.receive(35).readStr());
			assertTrue(client.closedByServer());
		} finally {
			TestServer.execute("UPDATE support_bans SET expires_at = NOW() - INTERVAL 1 HOUR");
		}
		TestServer.login("ticket-bob").close();
	}

	@Test
	void secondLoginClosesFirstSession() throws Exception {
		// alice's second login closes the first connection, and the new session still answers with
		// her 1000.0 credits.
		try (GameClient first = TestServer.login("ticket-alice"); GameClient second = TestServer.login("ticket-alice")) {
			assertTrue(first.closedByServer());
			second.send(8);
			assertEquals("1000.0", second.receive(6).readStr());
		}
	}
}
