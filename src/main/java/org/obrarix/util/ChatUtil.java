package org.obrarix.util;

import java.util.HashMap;
import java.util.Map;

import org.obrarix.access.UserRole;
import org.obrarix.chatcommands.ChatCmdRegistry;
import org.obrarix.chatcommands.ChatCommandHandler;
import org.obrarix.core.Logger;
import org.obrarix.sessions.Session;

public final class ChatUtil {

	private static final int GESTURE_NONE = 0;
	private static final int GESTURE_SMILE = 1;
	private static final int GESTURE_ANGRY = 2;
	private static final int GESTURE_SURPRISED = 3;
	private static final int GESTURE_SAD = 4;
	
	/**
	 * Returns the gesture ID associated to the passed text.
	 * @param text
	 * @return
	 */
	public static int getChatGesture(String text) {
		// Lowercasing lets ":D" and "=D" match ":d" and "=d"; only whole space-separated words
		// match, so ":)!" does not count.
		text = text.toLowerCase();
		String[] words = text.toLowerCase().split(" ");
		
		// The first word matching any group decides; within a word, smile is checked before angry,
		// surprised and sad.
		for (String word : words) {
			if (word.equals(":)") || word.equals(":d") || word.equals("=]") || word.equals("=d") || word.equals(":>")) {
				return GESTURE_SMILE;
			}
			
			if (word.equals(">:(") || word.equals(":@")) {
				return GESTURE_ANGRY;
			}
			
			if (word.equals(":o") || word.equals("=o")) {
				return GESTURE_SURPRISED;
			}
			
			if (word.equals(":(") || word.equals(";(") || word.equals("=[") || word.equals(":'(")) {
				return GESTURE_SAD;
			}
		}
		
		return GESTURE_NONE;
	}
	
	/**
	 * Returns a Map that contains all the available chatcommands for the given
	 * role. The key of the Map represents the command identifier and the value
	 * is the handler of the command.
	 * 
	 * @param role
	 * @return
	 */
	public static Map<String, ChatCommandHandler> getAvailableChatCommands(UserRole role) {
		Map<String, ChatCommandHandler> available = new HashMap<String, ChatCommandHandler>();
		for (Map.Entry<String, ChatCommandHandler> cmd : ChatCmdRegistry.get().getEntries()) {
			String right = cmd.getValue().getRequiredRight();
			// A handler with no required right is offered to every role.
			if (right == null || role.hasRight(right))
				available.put(cmd.getKey(), cmd.getValue());
		}
		return available;
	}

	/**
	 * Parses and handles a chatcommand input from the user
	 * 
	 * @param session
	 * @param text
	 * @return command/error parser and handler status
	 */
	public static boolean parseAndHandleCommand(Session session, String text) {
		// check prefix for chat command
		if (text.indexOf(':') != 0) {
			// Only text whose very first character is the prefix is treated as a command; anything
			// else is ordinary chat.
			return false;
		}

		// split requested command segments (name, arguments)
		String[] segments = text.substring(1).split(" ", 2);

		// get chatcommand handler by requested command key
		ChatCommandHandler handler = ChatCmdRegistry.get().lookup(segments[0]);

		// check if chat cmd handler is available
		if (handler == null) {
			// An unknown command gives the same false as text that is not a command.
			return false;
		}

		// check rights for handler if specified by handler
		String right = handler.getRequiredRight();
		if (right != null && !session.getUser().role.hasRight(right)) {
			// Lacking the right gives the same false as an unknown command.
			return false;
		}

		// body given by request segment
		String body = segments.length == 2 ? segments[1] : "";

		// pass through to handler
		try {
			// Splitting into at most two segments keeps every later space in the body; a handler
			// exception is logged and reported as false.
			return handler.handle(session, body);
		} catch (Exception ex) {
			Logger.getInstance().error("ChatUtil", String.format("Error processing chatcommand '%s'. (body=%s)", segments[0], body), ex);
		}

		// done parsing (or failed)
		return false;
	}
}
