/*
 * Checks profile state shared between clients and the database: a look and motto change seen by a
 * room mate, a worn badge that survives a fresh login, an achievement unlock that pays pixels, and
 * avatar effects being enabled, worn, carried into another room and expiring. Effects are set up
 * by inserting rows directly with TestServer.execute. The server's replies and the stored columns
 * are then compared. Where a value may be stored only after the client is gone, the test polls the
 * database up to 50 times at 100 ms before asserting.
 */
package org.obrarix;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class ProfileTest {
	@BeforeAll
	static void start() throws Exception {
		TestServer.start("profile");
	}

	@Test
	void lookAndMottoSeenByRoom() throws Exception {
		try (GameClient alice = TestServer.login("ticket-alice"); GameClient bob = TestServer.login("ticket-bob")) {
			alice.enterRoom(1, "");
			bob.enterRoom(1, "");
			// The invalid figure is sent first. The first update bob receives carries the valid
			// one, so the invalid figure produced no update.
			alice.send(44, "F", "not a figure");
			alice.send(44, "F", "hd-600-1.ch-630-62");
			GameClient.Reply look = bob.receive(266);
			// The leading int is skipped unchecked.
			look.readInt();
			assertEquals("hd-600-1.ch-630-62", look.readStr());
			assertEquals("F", look.readStr());
			alice.send(484, "New motto");
			look = bob.receive(266);
			look.readInt();
			// Figure and gender are skipped to reach the motto that follows them.
			look.readStr();
			look.readStr();
			assertEquals("New motto", look.readStr());
			assertEquals("F New motto", TestServer.queryValue("SELECT CONCAT(gender,' ',motto) FROM users WHERE id=1"));
			bob.send(263, 1);
			GameClient.Reply tags = bob.receive(350);
			assertEquals(1, tags.readInt());
			assertEquals(1, tags.readInt());
			assertEquals("moderator", tags.readStr());
		}
	}

	@Test
	void wornBadgeStaysAfterLoggingInAgain() throws Exception {
		try (GameClient bob = TestServer.login("ticket-bob")) {
			// One of the two badges sent is named NOT_OWNED. After the fresh login only ACH_Login1
			// is listed, in one slot.
			bob.send(158, 1, "ACH_Login1", 2, "NOT_OWNED");
			GameClient.Reply badges = bob.receive(228);
			assertEquals(2, badges.readInt());
			assertEquals(1, badges.readInt());
		}
		// Waits up to about 5 seconds for the slot to be stored before logging in again. If it
		// never appears, the loop ends quietly and the asserts below fail.
		for (int tries = 0; tries < 50 && !"1".equals(TestServer.queryValue("SELECT slot FROM user_badges WHERE user_id=2")); tries++)
			Thread.sleep(100);
		try (GameClient bob = TestServer.login("ticket-bob")) {
			bob.send(157);
			GameClient.Reply badges = bob.receive(229);
			assertEquals(1, badges.readInt());
			assertEquals("ACH_Login1", badges.readStr());
			assertEquals(1, badges.readInt());
			assertEquals(1, badges.readInt());
			assertEquals("ACH_Login1", badges.readStr());
		}
	}

	/**
	 * Requests the offer list and maps each entry's first int to its second, skipping the
	 * remaining fields. The reads must follow the reply's field order exactly, or every later read
	 * goes out of step.
	 */
	static Map<Integer, Integer> offered(GameClient client) throws Exception {
		client.send(370);
		GameClient.Reply list = client.receive(436);
		Map<Integer, Integer> offered = new HashMap<Integer, Integer>();
		for (int count = list.readInt(); count > 0; count--) {
			offered.put(list.readInt(), list.readInt());
			list.readStr();
			list.readInt();
			list.readInt();
			list.readBool();
			list.readInt();
		}
		return offered;
	}

	@Test
	void unlockingAchievementPaysPixelsAndOffersNextLevel() throws Exception {
		try (GameClient bob = TestServer.login("ticket-bob")) {
			assertEquals(Map.of(1, 1, 2, 1), offered(bob));
			// Calls the achievement manager inside the running server, with no client request
			// behind it.
			ObraRix.getInstance().getAchievementMgr().unlockAchievementForUser(2, 1);
			GameClient.Reply unlocked = bob.receive(437);
			assertEquals(1, unlocked.readInt());
			assertEquals(1, unlocked.readInt());
			assertEquals("ACH_Login1", unlocked.readStr());
			GameClient.Reply pixels = bob.receive(438);
			// Pixels reach 65, matching the stored users row. Afterwards entry 1's offered value
			// moves from 1 to 2 while entry 2 stays at 1.
			assertEquals(65, pixels.readInt());
			assertEquals(15, pixels.readInt());
			assertEquals("65", TestServer.queryValue("SELECT pixels FROM users WHERE id=2"));
			assertEquals(Map.of(1, 2, 2, 1), offered(bob));
		}
	}

	@Test
	void effectEnabledAppliedSeenAndWornInNextRoom() throws Exception {
		// User 2 is given one copy of effect 5 with a total duration of 60.
		TestServer.execute("INSERT INTO user_effects (user_id, effect_id, total_duration) VALUES (2, 5, 60)");
		try (GameClient alice = TestServer.login("ticket-alice"); GameClient bob = TestServer.login("ticket-bob")) {
			alice.enterRoom(1, "");
			bob.enterRoom(1, "");
			bob.send(228);
			GameClient.Reply effects = bob.receive(460);
			assertEquals(1, effects.readInt());
			assertEquals(5, effects.readInt());
			assertEquals(60, effects.readInt());
			assertTrue(effects.readBool());
			// Choosing the effect before enabling it shows alice nothing. After enabling, the same
			// request produces an update that she sees.
			bob.send(372, 5);
			assertFalse(alice.receives(485, 300));
			bob.send(373, 5);
			assertEquals(5, bob.receive(462).readInt());
			bob.send(372, 5);
			GameClient.Reply worn = alice.receive(485);
			worn.readInt();
			assertEquals(5, worn.readInt());

			// In the next room, bob's own entry brings the worn effect, and alice sees it too when
			// she arrives later.
			bob.enterRoom(2, "");
			GameClient.Reply again = bob.receive(485);
			assertEquals(1, again.readInt());
			assertEquals(5, again.readInt());
			alice.enterRoom(2, "");
			GameClient.Reply seen = alice.receive(485);
			assertEquals(1, seen.readInt());
			assertEquals(5, seen.readInt());
		}
	}

	@Test
	void effectCopiesEnableAndExpireOneAtATime() throws Exception {
		// User 1 gets three copies of effect 7: one enabled at a long-past time and two unused.
		TestServer.execute("INSERT INTO user_effects (user_id, effect_id, total_duration, enabled, enabled_at) VALUES (1, 7, 60, 1, '2020-01-01 00:00:00'), (1, 7, 60, 0, NULL), (1, 7, 60, 0, NULL)");
		try (GameClient alice = TestServer.login("ticket-alice")) {
			alice.send(373, 7);
			assertEquals(7, alice.receive(462).readInt());
		}
		// Enabling again removes the copy whose time has run out and enables one fresh copy,
		// leaving 1 enabled out of 2.
		assertEquals("1 2", TestServer.queryValue("SELECT CONCAT(SUM(enabled),' ',COUNT(*)) FROM user_effects WHERE user_id=1 AND effect_id=7"));
	}

	@Test
	void effectChosenOutsideRoomWornOnEntryUntilItExpires() throws Exception {
		TestServer.execute("INSERT INTO user_effects (user_id, effect_id, total_duration) VALUES (1, 9, 2)");
		try (GameClient alice = TestServer.login("ticket-alice")) {
			alice.send(373, 9);
			alice.receive(462);
			alice.send(372, 9);
			alice.enterRoom(1, "");
			GameClient.Reply worn = alice.receive(485);
			worn.readInt();
			assertEquals(9, worn.readInt());
			// Effect 9 lasts 2 seconds, so after sleeping 2.5 s the next room entry sends no
			// effect update.
			Thread.sleep(2500);
			alice.enterRoom(2, "");
			assertFalse(alice.receives(485, 300));
		}
	}
}
