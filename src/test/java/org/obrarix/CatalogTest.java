/*
 * Drives the catalog end to end with two logged-in clients: reading the category index and a page,
 * buying with credits, a refused purchase, a gift to another user that is placed and opened, and
 * recycling an item into a reward. Each step is checked against both the replies and the database
 * rows.
 */
package org.obrarix;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class CatalogTest {
	@BeforeAll
	static void start() throws Exception {
		TestServer.start("catalog");
	}

	@Test
	void browseBuyRefuseGiftAndRecycle() throws Exception {
		try (GameClient alice = TestServer.login("ticket-alice"); GameClient bob = TestServer.login("ticket-bob")) {
			bob.send(101);
			GameClient.Reply index = bob.receive(126);
			// The first int of the index reply is 2 for bob but 3 for alice, so the index sent
			// depends on which user asks.
			assertEquals(2, index.readInt());
			assertEquals(1, index.readInt());
			assertEquals("Frontpage", index.readStr());
			assertEquals(0, index.readInt());
			assertEquals(2, index.readInt());
			assertEquals("Furniture", index.readStr());
			assertEquals(1, index.readInt());
			assertEquals(3, index.readInt());
			alice.send(101);
			assertEquals(3, alice.receive(126).readInt());

			bob.send(102, 3);
			GameClient.Reply page = bob.receive(127);
			assertEquals(3, page.readInt());
			page.readStr();
			assertEquals("Games", page.readStr());
			assertEquals(2, page.readInt());
			assertEquals(3, page.readInt());
			assertEquals("dice", page.readStr());
			assertEquals(6, page.readInt());

			bob.send(100, 2, 1, "");
			// The balance comes back as a decimal string, while the users row holds the same
			// amount as an integer, as the later check of "497" shows.
			assertEquals("497.0", bob.receive(6).readStr());
			bob.receive(67);
			bob.receive(101);
			String chairId = TestServer.queryValue("SELECT id FROM items WHERE owner_id=2 AND definition_id=1");

			// The server refuses this purchase, and the credits must stay at 497.
			bob.send(100, 3, 4, "");
			GameClient.Reply refused = bob.receive(68);
			assertTrue(refused.readBool());
			assertFalse(refused.readBool());
			assertEquals("497", TestServer.queryValue("SELECT credits FROM users WHERE id=2"));

			// A gift to an unknown name is answered with that name and charges nothing; the next
			// gift, to alice, lowers the balance from 497 to 491.
			bob.send(472, 3, 3, "", "nobody", "Enjoy");
			assertEquals("nobody", bob.receive(76).readStr());
			bob.send(472, 3, 3, "", "alice", "Enjoy");
			assertEquals("491.0", bob.receive(6).readStr());
			alice.receive(101);
			int presentId = Integer.parseInt(TestServer.queryValue("SELECT id FROM items WHERE owner_id=1 AND definition_id=6"));
			alice.enterRoom(2, "");
			// The present is placed in room 2 before it is opened; opening it returns the item
			// name and the message, and leaves alice with one definition-2 item.
			alice.send(90, presentId, 4, 4, 0);
			alice.receive(93);
			alice.send(78, presentId);
			GameClient.Reply opened = alice.receive(129);
			assertEquals("dice", opened.readStr());
			assertEquals("Enjoy", opened.readStr());
			assertEquals("1", TestServer.queryValue("SELECT COUNT(*) FROM items WHERE owner_id=1 AND definition_id=2"));

			bob.send(412);
			assertEquals(3, bob.receive(506).readInt());
			// Recycling the chair returns one reward id: a definition-6 item owned by bob whose
			// data is one of 1, 2, 4 or 8 followed by ";1;". The chair's row must be gone
			// afterwards.
			bob.send(414, 1, Integer.parseInt(chairId));
			GameClient.Reply recycled = bob.receive(508);
			assertEquals(1, recycled.readInt());
			String reward = TestServer.queryValue("SELECT custom_data FROM items WHERE id=? AND owner_id=2 AND definition_id=6", recycled.readInt());
			assertTrue(reward.matches("[1248];1;"), reward);
			assertNull(TestServer.queryValue("SELECT id FROM items WHERE id=?", chairId));
		}
	}
}
