/*
 * Checks the navigator lists against three inserted rooms with categories, scores and tags, a
 * friendship between users 1 and 2, and the rooms each client has entered. rooms() sends one
 * request and collects the room ids from the 451 reply.
 */
package org.obrarix;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import static org.junit.jupiter.api.Assertions.assertEquals;

public class NavigatorTest {
	@BeforeAll
	static void start() throws Exception {
		TestServer.start("navigator");
		TestServer.execute("INSERT INTO rooms (id, owner_id, name, model, category_id, score, tags) VALUES "
				+ "(10, 1, 'Disco Hall', 'model_a', 1, 5, 'dance,music'), (11, 2, 'Quiet Library', 'model_a', 1, 9, 'books'), "
				+ "(12, 3, 'Music Studio', 'model_a', 2, 1, 'music')");
		TestServer.execute("INSERT INTO messenger_friendships VALUES (1, 2), (2, 1)");
	}

	/** The ids of the rooms in a navigator list. */
	static List<Integer> rooms(GameClient client, int id, Object... fields) throws Exception {
		client.send(id, fields);
		GameClient.Reply list = client.receive(451);
		List<Integer> ids = new ArrayList<Integer>();
		// Each entry is an id, two strings, three ints, a string, two ints, a string and a
		// boolean; every field must be read to reach the next id.
		for (int count = list.readInt(); count > 0; count--) {
			ids.add(list.readInt());
			list.readStr();
			list.readStr();
			for (int x = 0; x < 3; x++)
				list.readInt();
			list.readStr();
			list.readInt();
			list.readInt();
			list.readStr();
			list.readBool();
		}
		return ids;
	}

	@Test
	void listsSearchesAndHomeRoom() throws Exception {
		try (GameClient alice = TestServer.login("ticket-alice"); GameClient bob = TestServer.login("ticket-bob");
				GameClient carol = TestServer.login("ticket-carol")) {
			alice.enterRoom(10, "");
			bob.enterRoom(11, "");
			bob.enterRoom(12, "");
			carol.enterRoom(12, "");

			assertEquals(List.of(1), rooms(bob, 380));
			assertEquals(List.of(12, 10), rooms(bob, 430));
			assertEquals(List.of(12), rooms(bob, 430, "2"));
			// Rooms 11, 10 and 12 follow their scores 9, 5 and 1, with room 2 after them.
			assertEquals(List.of(11, 10, 12, 2), rooms(bob, 431));
			assertEquals(List.of(11), rooms(alice, 432));
			assertEquals(List.of(12), rooms(alice, 433));
			assertEquals(List.of(11), rooms(bob, 434));
			// Rooms 12 and 11 come in the reverse of the order in which bob entered them.
			assertEquals(List.of(12, 11), rooms(bob, 436));
			// "disco" matches a room name and "carol" matches the owner of room 12, while the tag
			// search for "books" finds only room 11.
			assertEquals(List.of(10), rooms(bob, 437, "disco"));
			assertEquals(List.of(12), rooms(bob, 437, "carol"));
			assertEquals(List.of(11), rooms(bob, 438, "books"));

			bob.send(382);
			GameClient.Reply tags = bob.receive(452);
			// The setup gives three distinct tags, and music is on two rooms, 10 and 12.
			assertEquals(3, tags.readInt());
			assertEquals("music", tags.readStr());
			assertEquals(2, tags.readInt());

			bob.send(151);
			assertEquals(1, bob.receive(221).readInt());
			alice.send(151);
			assertEquals(2, alice.receive(221).readInt());

			bob.send(385, 11);
			GameClient.Reply info = bob.receive(454);
			assertEquals(11, info.readInt());
			assertEquals("Quiet Library", info.readStr());
			assertEquals("bob", info.readStr());

			// After bob sends 384 with room 11, his next login's 233 reply still returns 11.
			bob.send(384, 11);
			bob.receive(455);
		}
		try (GameClient bob = TestServer.login("ticket-bob")) {
			bob.send(233);
			assertEquals(11, bob.receive(455).readInt());
		}
	}
}
