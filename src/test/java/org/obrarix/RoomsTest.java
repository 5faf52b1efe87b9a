/*
 * Covers entering and leaving rooms, walking, doorbells, following a buddy and room passwords.
 * Setup adds three rooms owned by user 1, one of them with a password, and puts an item on the
 * walk line in room 5. Tests compare the user names returned on entry, the stored occupancy count,
 * the tiles reported while walking, and what happens when answers come late or passwords are
 * wrong.
 */
package org.obrarix;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

public class RoomsTest {
	@BeforeAll
	static void start() throws Exception {
		TestServer.start("rooms");
		TestServer.execute("INSERT INTO rooms (id, owner_id, name, model, state, password) VALUES "
				+ "(3, 1, 'Bell', 'model_a', 1, ''), (4, 1, 'Locked', 'model_a', 2, 'secret'), (5, 1, 'Walk', 'model_a', 0, '')");
		// A chair on the straight line from the door (0,2) to (3,2).
		TestServer.execute("INSERT INTO items (definition_id, owner_id, room_id, x, y, custom_data) VALUES (1, 1, 5, 2, 2, '')");
	}

	/**
	 * Reads a user list reply and keeps only each entry's name, skipping the other fields in the
	 * order the server writes them. If that order changes, every later read goes out of step.
	 */
	static List<String> names(GameClient.Reply users) {
		List<String> names = new ArrayList<String>();
		for (int count = users.readInt(); count > 0; count--) {
			users.readInt();
			names.add(users.readStr());
			for (int x = 0; x < 2; x++)
				users.readStr();
			for (int x = 0; x < 3; x++)
				users.readInt();
			users.readStr();
			users.readInt();
			users.readStr();
		}
		return names;
	}

	@Test
	void twoUsersEnterOneRoomAndSeeEachOther() throws Exception {
		try (GameClient alice = TestServer.login("ticket-alice"); GameClient bob = TestServer.login("ticket-bob")) {
			assertEquals(List.of("alice"), names(alice.enterRoom(2, "")));
			assertEquals(List.of("alice", "bob"), names(bob.enterRoom(2, "")));
			// alice's update lists only the newcomer.
			assertEquals(List.of("bob"), names(alice.receive(28)));
			assertEquals("2", TestServer.queryValue("SELECT users_now FROM rooms WHERE id=2"));
			bob.send(53);
			bob.receive(18);
			alice.receive(29);
			assertEquals("1", TestServer.queryValue("SELECT users_now FROM rooms WHERE id=2"));
			alice.send(53);
			alice.receive(18);
			// Once the last user leaves, the room manager returns no instance for room 2.
			assertNull(ObraRix.getInstance().getRoomMgr().getRoomInstance(2, false));
		}
	}

	@Test
	void walksAroundWhatCannotBeWalked() throws Exception {
		try (GameClient bob = TestServer.login("ticket-bob")) {
			bob.enterRoom(5, "");
			// The first status after entry is read off, so the loop sees only moves caused by the
			// walk request.
			bob.receive(34);
			bob.send(75, 3, 2);
			List<String> path = new ArrayList<String>();
			// Collects every reported tile until the target 3,2 appears.
			while (!path.contains("3,2")) {
				GameClient.Reply status = bob.receive(34);
				status.readInt();
				status.readInt();
				path.add(status.readInt() + "," + status.readInt());
			}
			// Going around the item at 2,2 still takes 3 steps: for example 1,2 then 2,1 then 3,2,
			// because a diagonal step counts the same as a straight one.
			assertFalse(path.contains("2,2"), path.toString());
			assertEquals(3, path.size(), path.toString());
		}
	}

	@Test
	void doorbellLetsVisitorInOnlyAfterOwnerAnswers() throws Exception {
		try (GameClient alice = TestServer.login("ticket-alice"); GameClient bob = TestServer.login("ticket-bob")) {
			alice.enterRoom(3, "");
			bob.send(391, 3, "");
			bob.receive(91);
			assertEquals("bob", alice.receive(91).readStr());
			// An answer that comes after the visitor went elsewhere lets nobody in.
			bob.send(2, 1);
			bob.receive(19);
			bob.send(126);
			bob.receive(28);
			alice.send(98, "bob", true);
			assertFalse(bob.receives(19, 500));
			// A fresh ring after that is answered normally and lets bob in.
			bob.send(391, 3, "");
			assertEquals("bob", alice.receive(91).readStr());
			alice.send(98, "bob", true);
			bob.receive(19);
			bob.send(126);
			assertEquals(List.of("alice", "bob"), names(bob.receive(28)));
		}
	}

	@Test
	void buddyFollowsIntoRoom() throws Exception {
		// The friendship is inserted in both directions.
		TestServer.execute("INSERT INTO messenger_friendships VALUES (1, 2), (2, 1)");
		try (GameClient alice = TestServer.login("ticket-alice"); GameClient bob = TestServer.login("ticket-bob")) {
			alice.enterRoom(2, "");
			bob.send(12);
			bob.receive(314);
			bob.send(262, 1);
			GameClient.Reply follow = bob.receive(286);
			assertFalse(follow.readBool());
			assertEquals(2, follow.readInt());
			bob.receive(19);
			bob.send(126);
			assertEquals(List.of("alice", "bob"), names(bob.receive(28)));
		}
	}

	@Test
	void passwordRoomRefusesWrongPassword() throws Exception {
		try (GameClient bob = TestServer.login("ticket-bob")) {
			bob.send(391, 4, "wrong");
			// The wrong password yields this text and no entry; the right password then enters
			// normally.
			assertEquals("Incorrect flat password", bob.receive(33).readStr());
			bob.enterRoom(4, "secret");
		}
	}
}
