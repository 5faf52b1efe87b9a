/*
 * Exercises furniture in room 2. The setup inserts six items owned by user 1, each with a position
 * and stored data, and gives that user 2500 credits and one pet. One test covers the inventory,
 * placing, moving and picking up an item, and the pet list. The other walks the user to a dice, a
 * one-way door and another item, buys and redeems a goldbar, reads the dimmer presets and opens a
 * present. Two helpers wait for status replies and item update replies.
 */
package org.obrarix;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class ItemsTest {
	@BeforeAll
	static void start() throws Exception {
		TestServer.start("items");
		TestServer.execute("INSERT INTO items (id, definition_id, owner_id, room_id, x, y, rotation, wall_pos, custom_data) VALUES "
				+ "(1, 1, 1, 0, 0, 0, 0, '', ''), (2, 2, 1, 2, 3, 4, 0, '', '0'), (3, 3, 1, 2, 5, 4, 4, '', ''), (4, 4, 1, 2, 2, 6, 0, '', ''), "
				+ "(5, 5, 1, 2, 0, 0, 0, ':w=1,1 l=5,5 l', '1|2|2|#000000|0|0|#0053F7|80|1'), (6, 6, 1, 2, 7, 7, 0, '', '1;2;Happy birthday')");
		TestServer.execute("UPDATE users SET credits=2500 WHERE id=1");
		TestServer.execute("INSERT INTO pets (owner_id, name, type, race, created_at) VALUES (1, 'Rex', 0, 1, NOW())");
	}

	/** Reads statuses until the client's user stands on the tile; returns the statuses shown there. */
	static String waitAt(GameClient client, int x, int y) throws Exception {
		while (true) {
			GameClient.Reply status = client.receive(34);
			// Two ints come before the position; then x and y are read, and statuses for other
			// tiles are dropped so the loop reads the next one.
			status.readInt();
			status.readInt();
			if (status.readInt() == x & status.readInt() == y) {
				status.readStr();
				status.readInt();
				status.readInt();
				// Returns the status text that follows the tile, for example one that contains
				// "carryd 3".
				return status.readStr();
			}
		}
	}

	/** The data of the next update of this item. */
	static String itemUpdate(GameClient client, int itemId) throws Exception {
		while (true) {
			GameClient.Reply update = client.receive(95);
			// Updates for other items are skipped; after the id come a string and three ints, and
			// then the item data.
			if (update.readInt() == itemId) {
				update.readStr();
				for (int x = 0; x < 3; x++)
					update.readInt();
				return update.readStr();
			}
		}
	}

	@Test
	void inventoryPlaceMoveAndPickUp() throws Exception {
		try (GameClient alice = TestServer.login("ticket-alice")) {
			alice.send(404);
			GameClient.Reply inventory = alice.receive(140);
			inventory.readInt();
			assertEquals(1, inventory.readInt());
			assertEquals("chair", inventory.readStr());
			alice.enterRoom(2, "");
			// Item 1 starts in the inventory with room 0; it is placed at 4,2 and then moved to
			// 5,2, which the update reply and the items row both show while it stays in room 2.
			alice.send(90, 1, 4, 2, 2);
			assertEquals(1, alice.receive(93).readInt());
			alice.send(73, 1, 5, 2, 4);
			GameClient.Reply moved = alice.receive(95);
			moved.readInt();
			moved.readStr();
			assertEquals(5, moved.readInt());
			assertEquals("2 5 2", TestServer.queryValue("SELECT CONCAT(room_id,' ',x,' ',y) FROM items WHERE id=1"));
			// Picking it up sets its room back to 0, the same value that inventory items have in
			// the setup.
			alice.send(67, 1);
			assertEquals(1, alice.receive(94).readInt());
			alice.receive(101);
			assertEquals("0", TestServer.queryValue("SELECT room_id FROM items WHERE id=1"));

			alice.send(3000);
			GameClient.Reply pets = alice.receive(600);
			assertEquals(1, pets.readInt());
			pets.readInt();
			assertEquals("Rex", pets.readStr());
		}
	}

	@Test
	void interactiveFurniture() throws Exception {
		try (GameClient alice = TestServer.login("ticket-alice")) {
			alice.enterRoom(2, "");
			// The dice faces north: from the door, alice first walks to the tile in front of it.
			alice.send(392, 2, 0);
			// The first use only walks alice to 3,3. The second use rolls the dice: the data shows
			// -1 first and then a face from 1 to 6, which is also saved to the row.
			waitAt(alice, 3, 3);
			alice.send(392, 2, 0);
			assertEquals("-1", itemUpdate(alice, 2));
			int face = Integer.parseInt(itemUpdate(alice, 2));
			assertTrue(face >= 1 && face <= 6);
			assertEquals(Integer.toString(face), TestServer.queryValue("SELECT custom_data FROM items WHERE id=2"));

			// The one-way door faces south: alice walks to its front, through it and out behind it.
			alice.send(392, 3, 0);
			// From the front tile, one more use moves her through to 5,4 and then on to 5,3.
			waitAt(alice, 5, 5);
			alice.send(392, 3, 0);
			waitAt(alice, 5, 4);
			waitAt(alice, 5, 3);

			alice.send(392, 4, 0);
			waitAt(alice, 2, 5);
			alice.send(392, 4, 0);
			// Statuses at 2,5 keep arriving, so reading continues until one of them shows "carryd
			// 3".
			while (!waitAt(alice, 2, 5).contains("carryd 3"))
				;

			// A goldbar from the catalog is worth its price; once redeemed it cannot be placed again.
			alice.send(100, 3, 4, "");
			// At 2500 credits the goldbar purchase leaves 500, and redeeming it brings the balance
			// back to 2500 and deletes its row. After that, placing the same id gets no reply
			// within 300 ms.
			assertEquals("500.0", alice.receive(6).readStr());
			alice.receive(101);
			int goldbar = Integer.parseInt(TestServer.queryValue("SELECT id FROM items WHERE definition_id=7"));
			alice.send(90, goldbar, 7, 6, 0);
			alice.receive(93);
			alice.send(183, goldbar);
			assertEquals("2500.0", alice.receive(6).readStr());
			assertNull(TestServer.queryValue("SELECT id FROM items WHERE id=?", goldbar));
			alice.send(90, goldbar, 7, 6, 0);
			assertFalse(alice.receives(93, 300));

			alice.send(341);
			GameClient.Reply dimmer = alice.receive(365);
			// The values checked match item 5's stored data "1|2|2|#000000|0|0|#0053F7|80|1": the
			// two 2s, then #000000, then #0053F7 and 80.
			assertEquals(2, dimmer.readInt());
			assertEquals(2, dimmer.readInt());
			for (int x = 0; x < 2; x++)
				dimmer.readInt();
			assertEquals("#000000", dimmer.readStr());
			for (int x = 0; x < 3; x++)
				dimmer.readInt();
			assertEquals("#0053F7", dimmer.readStr());
			assertEquals(80, dimmer.readInt());

			// Opening present 6 returns "chair" and its message and deletes the present. Two new
			// definition-1 items are expected in the inventory besides item 1.
			alice.send(78, 6);
			GameClient.Reply present = alice.receive(129);
			assertEquals("chair", present.readStr());
			assertEquals("Happy birthday", present.readStr());
			assertNull(TestServer.queryValue("SELECT id FROM items WHERE id=6"));
			assertEquals("2", TestServer.queryValue("SELECT COUNT(*) FROM items WHERE owner_id=1 AND room_id=0 AND definition_id=1 AND id<>1"));
		}
	}
}
