/*
 * Tests the messenger between users 1, 2 and 3: friend requests, accepting, instant messages, user
 * search, removing a friend, requests that wait for an offline user, online and offline notices,
 * and a user who refuses requests. Every client goes through messenger(), which waits for the 314
 * reply before the test acts.
 */
package org.obrarix;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class MessengerTest {
	@BeforeAll
	static void start() throws Exception {
		TestServer.start("messenger");
	}

	static GameClient messenger(String ticket) throws Exception {
		GameClient client = TestServer.login(ticket);
		client.send(12);
		client.receive(314);
		return client;
	}

	@Test
	void requestAcceptMessageSearchRemove() throws Exception {
		try (GameClient alice = messenger("ticket-alice"); GameClient bob = messenger("ticket-bob")) {
			alice.send(39, "bob");
			GameClient.Reply request = bob.receive(132);
			assertEquals(1, request.readInt());
			assertEquals("alice", request.readStr());
			// Both users send a request to each other before either one accepts.
			bob.send(39, "alice");
			alice.receive(132);

			// One accept from bob sends alice an update naming the new friend, bob with id 2, and
			// removes both request rows. alice's later accept therefore brings no update.
			bob.send(37, 1, 1);
			GameClient.Reply added = alice.receive(13);
			assertEquals(0, added.readInt());
			assertEquals(1, added.readInt());
			assertEquals(1, added.readInt());
			assertEquals(2, added.readInt());
			assertEquals("bob", added.readStr());
			bob.receive(13);
			assertEquals("0", TestServer.queryValue("SELECT COUNT(*) FROM messenger_requests"));
			alice.send(37, 1, 2);
			assertFalse(alice.receives(13, 300));

			alice.send(33, 2, "hello bob");
			GameClient.Reply im = bob.receive(134);
			assertEquals(1, im.readInt());
			assertEquals("hello bob", im.readStr());

			// Searching "o" returns bob, id 2, first; the reply ends with 1 and 3 after bob's
			// fields.
			alice.send(41, "o");
			GameClient.Reply search = alice.receive(435);
			assertEquals(1, search.readInt());
			assertEquals(2, search.readInt());
			assertEquals("bob", search.readStr());
			search.readStr();
			search.readBool();
			search.readBool();
			search.readStr();
			search.readBool();
			for (int x = 0; x < 3; x++)
				search.readStr();
			assertEquals(1, search.readInt());
			assertEquals(3, search.readInt());

			// Removing friend 2 sends bob an update with -1 and 1. alice's next message to user 2
			// then fails with error 6, and no friendship rows remain in either direction.
			alice.send(40, 1, 2);
			GameClient.Reply removed = bob.receive(13);
			removed.readInt();
			removed.readInt();
			assertEquals(-1, removed.readInt());
			assertEquals(1, removed.readInt());
			alice.send(33, 2, "still there?");
			GameClient.Reply error = alice.receive(261);
			assertEquals(6, error.readInt());
			assertEquals("0", TestServer.queryValue("SELECT COUNT(*) FROM messenger_friendships"));
		}
	}

	@Test
	void requestWaitsForOfflineUserAndLogoutShowsOffline() throws Exception {
		// The friendship with carol is inserted in both directions, and a message to her while she
		// is offline fails with error 5.
		TestServer.execute("INSERT INTO messenger_friendships VALUES (1, 3), (3, 1)");
		try (GameClient alice = messenger("ticket-alice")) {
			alice.send(33, 3, "are you there?");
			assertEquals(5, alice.receive(261).readInt());
			// bob logs off right after sending his request; the request is still listed for alice
			// when she logs in again.
			try (GameClient bob = messenger("ticket-bob")) {
				bob.send(39, "alice");
				alice.receive(132);
			}
			// carol logging in and then closing her client sends alice two updates; the second
			// boolean after the name is true the first time and false the second.
			GameClient carol = messenger("ticket-carol");
			GameClient.Reply online = alice.receive(13);
			for (int x = 0; x < 4; x++)
				online.readInt();
			assertEquals("carol", online.readStr());
			online.readBool();
			assertTrue(online.readBool());
			carol.close();
			GameClient.Reply offline = alice.receive(13);
			for (int x = 0; x < 4; x++)
				offline.readInt();
			offline.readStr();
			offline.readBool();
			assertFalse(offline.readBool());
		}
		try (GameClient alice = TestServer.login("ticket-alice")) {
			alice.send(12);
			GameClient.Reply requests = alice.receive(314);
			assertEquals(1, requests.readInt());
			requests.readInt();
			assertEquals(2, requests.readInt());
			assertEquals("bob", requests.readStr());
		}
	}

	@Test
	void requestToUserWhoBlocksRequestsIsRefused() throws Exception {
		// carol refuses requests, so bob gets an error reply carrying 39, the id of his request,
		// and no request row is stored for carol.
		try (GameClient bob = messenger("ticket-bob")) {
			bob.send(39, "carol");
			assertEquals(39, bob.receive(260).readInt());
			assertEquals("0", TestServer.queryValue("SELECT COUNT(*) FROM messenger_requests WHERE to_id=3"));
		}
	}
}
