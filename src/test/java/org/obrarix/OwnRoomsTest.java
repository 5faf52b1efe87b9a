/*
 * Drives one owned room through its whole life with three logged-in clients: creation, settings
 * edits, rights, removal and ban, an event listing, score votes, respect and deletion. Each step
 * sends a numbered request and blocks on the numbered reply it expects. Later asserts rely on
 * state left by earlier steps, such as the room id and the rights given to bob, so the steps must
 * stay in this order. SQL queries check what the server stored, and receives with a short timeout
 * proves that no reply came.
 */
package org.obrarix;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class OwnRoomsTest {
	@BeforeAll
	static void start() throws Exception {
		TestServer.start("ownrooms");
	}

	@Test
	void createEditRightsKickBanEventVoteRespectDelete() throws Exception {
		try (GameClient alice = TestServer.login("ticket-alice"); GameClient bob = TestServer.login("ticket-bob");
				GameClient carol = TestServer.login("ticket-carol")) {
			alice.send(387);
			assertEquals(0, alice.receive(512).readInt());
			alice.send(29, "My Place", "model_a");
			// The room id read here is reused by every later step and by the SQL checks.
			int roomId = alice.receive(59).readInt();
			assertEquals(List.of(2, roomId), NavigatorTest.rooms(alice, 434));

			alice.send(401, roomId, "Renamed", "Nice room", 1, 0, "", 10, 2, "fun", "chat");
			alice.receive(467);
			// bob does not own the room, so neither request may change it: the read-back below
			// still shows alice's values, and the room still exists for the rest of the test.
			bob.send(401, roomId, "Hijacked", "", 1, 0, "", 10, 0);
			bob.send(23, roomId);
			alice.send(400, roomId);
			GameClient.Reply edit = alice.receive(465);
			assertEquals(roomId, edit.readInt());
			assertEquals("Renamed", edit.readStr());
			assertEquals("Nice room", edit.readStr());
			assertEquals(1, edit.readInt());
			assertEquals(0, edit.readInt());
			// This string field is read only to move past it; its value is not checked.
			edit.readStr();
			assertEquals(10, edit.readInt());
			// The two tags sent as separate arguments come back as one comma-joined string.
			assertEquals("fun,chat", edit.readStr());

			alice.enterRoom(roomId, "");
			bob.enterRoom(roomId, "");
			alice.send(96, 2);
			bob.receive(42);
			// The grant is checked in the database as well as through the reply bob gets.
			assertEquals("2", TestServer.queryValue("SELECT user_id FROM room_rights WHERE room_id=?", roomId));
			alice.send(97, 2);
			bob.receive(43);
			// Rights do not pass a ban.
			alice.send(96, 2);
			bob.receive(42);
			alice.send(95, 2);
			bob.receive(18);
			bob.enterRoom(roomId, "");
			alice.send(320, 2);
			bob.receive(18);
			// After the second removal, bob's fresh entry request is answered with a reply
			// carrying 4 instead of letting him in.
			bob.send(391, roomId, "");
			assertEquals(4, bob.receive(224).readInt());

			alice.send(345);
			assertTrue(alice.receive(367).readBool());
			// The event makes the room appear in bob's listing; cancelling it returns "-1" and
			// empties that listing again.
			alice.send(346, 1, "Party", "Everyone welcome", 1, "dance");
			alice.receive(370);
			assertEquals(List.of(roomId), NavigatorTest.rooms(bob, 439));
			alice.send(347);
			assertEquals("-1", alice.receive(370).readStr());
			assertEquals(List.of(), NavigatorTest.rooms(bob, 439));

			carol.enterRoom(roomId, "");
			carol.send(261, 1);
			assertEquals(1, carol.receive(345).readInt());
			// A second vote from the same user gets no reply within 300 ms, and the stored score
			// stays at 1.
			carol.send(261, 1);
			assertFalse(carol.receives(345, 300));
			assertEquals("1", TestServer.queryValue("SELECT score FROM rooms WHERE id=?", roomId));

			// Four sends but only three replies: the fourth is refused, which leaves user 1 with
			// respect 3 and user 3 with 0 daily points, as the query below shows.
			for (int x = 0; x < 4; x++)
				carol.send(371, 1);
			for (int respect = 1; respect <= 3; respect++) {
				GameClient.Reply given = alice.receive(440);
				assertEquals(1, given.readInt());
				assertEquals(respect, given.readInt());
			}
			assertFalse(alice.receives(440, 300));
			assertEquals("3 0", TestServer.queryValue("SELECT CONCAT((SELECT respect FROM users WHERE id=1),' ',daily_respect_points) FROM users WHERE id=3"));

			// One item owned by user 1 and one by user 2 are placed in the room, so deletion is
			// checked against both owners.
			TestServer.execute("INSERT INTO items (definition_id, owner_id, room_id, x, y, custom_data) VALUES (1, 1, ?, 3, 3, ''), (1, 2, ?, 4, 4, '')", roomId, roomId);
			alice.send(23, roomId);
			carol.receive(18);
			alice.receive(101);
			bob.send(404);
			assertEquals(1, bob.receive(140).readInt());
			assertNull(TestServer.queryValue("SELECT id FROM rooms WHERE id=?", roomId));
			// A maximum room_id of 0 shows that no item still points at the deleted room.
			assertEquals("0", TestServer.queryValue("SELECT MAX(room_id) FROM items"));
		}
	}
}
