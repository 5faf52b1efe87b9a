/*
 * Checks room chat with three clients in room 1: talk, whispers that only the two parties get,
 * ignoring and unignoring a user, chat commands, and rows written to the chat log and support chat
 * log tables.
 */
package org.obrarix;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class ChatTest {
	@BeforeAll
	static void start() throws Exception {
		TestServer.start("chat");
	}

	/**
	 * Chat replies carry an int before the text; this skips the int and returns the text.
	 */
	static String heard(GameClient client, int id) throws Exception {
		GameClient.Reply line = client.receive(id);
		line.readInt();
		return line.readStr();
	}

	@Test
	void talkWhisperIgnoreAndChatLogs() throws Exception {
		try (GameClient alice = TestServer.login("ticket-alice"); GameClient bob = TestServer.login("ticket-bob");
				GameClient carol = TestServer.login("ticket-carol")) {
			alice.enterRoom(1, "");
			bob.enterRoom(1, "");
			carol.enterRoom(1, "");
			alice.send(52, "hello :)");
			GameClient.Reply talk = bob.receive(24);
			talk.readInt();
			assertEquals("hello :)", talk.readStr());
			assertEquals(1, talk.readInt());

			alice.send(56, "bob psst");
			assertEquals("psst", heard(bob, 25));
			assertEquals("psst", heard(alice, 25));
			// Only the sender and the named recipient get the whisper, and a 500 ms wait is enough
			// to show that carol gets none.
			assertFalse(carol.receives(25, 500));

			// Once carol ignores alice, alice's message still reaches bob but not carol; after the
			// second request, alice's talk reaches carol again.
			carol.send(319, "alice");
			carol.receive(419);
			alice.send(55, "HEY");
			assertEquals("HEY", heard(bob, 26));
			assertFalse(carol.receives(26, 500));
			carol.send(322, "alice");
			carol.receive(419);
			alice.send(52, "again");
			assertEquals("again", heard(carol, 24));

			// The log rows may show up after the chat itself, so the test polls both tables every
			// 500 ms for up to 20 seconds before it asserts.
			long until = System.currentTimeMillis() + 20000;
			while (System.currentTimeMillis() < until && ("0".equals(TestServer.queryValue("SELECT COUNT(*) FROM support_chatlog"))
					|| "0".equals(TestServer.queryValue("SELECT COUNT(*) FROM chatlog"))))
				Thread.sleep(500);
			assertEquals("2", TestServer.queryValue("SELECT receiver_id FROM support_chatlog WHERE type='whisper'"));
			// alice sent four messages in room 1 in this test, and the count expects all four.
			assertEquals("4", TestServer.queryValue("SELECT COUNT(*) FROM chatlog WHERE user_id=1 AND room_id=1"));
		}
	}

	@Test
	void chatCommandsAnsweredAndUnknownSaidAloud() throws Exception {
		try (GameClient alice = TestServer.login("ticket-alice"); GameClient bob = TestServer.login("ticket-bob")) {
			alice.enterRoom(1, "");
			bob.enterRoom(1, "");
			alice.send(52, ":commands");
			String commands = alice.receive(161).readStr();
			assertTrue(commands.contains(":about") && commands.contains(":stats"), commands);
			alice.send(52, ":about");
			String about = alice.receive(139).readStr();
			assertTrue(about.contains("* mod_effects (mod_effects.mod_effects_2)") && about.contains("* norsaza"), about);
			// Answered commands go only to the sender, so bob hears nothing, while an unknown
			// command is spoken aloud as ordinary chat.
			assertFalse(bob.receives(24, 500));
			alice.send(52, ":nosuchcommand");
			assertEquals(":nosuchcommand", heard(bob, 24));
		}
	}
}
