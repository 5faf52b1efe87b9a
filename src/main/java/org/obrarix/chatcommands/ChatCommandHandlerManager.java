/*
 * Maps each command word to its handler, copies every registration and removal into
 * ChatCmdRegistry, and sends chat lines that begin with ':' to the matching handler. Standard
 * handlers are found by scanning the std package and creating each class by reflection. The same
 * map supplies the role-filtered list that the help command prints.
 */
package org.obrarix.chatcommands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.obrarix.ObraRix;
import org.obrarix.access.UserRole;
import org.obrarix.sessions.Session;
import org.obrarix.util.PackageClassFinder;

/**
 * Registers and keeps track of ChatCommandHandlers.
 */
public class ChatCommandHandlerManager {
	private Map<String, ChatCommandHandler> m_handlers = new HashMap<String, ChatCommandHandler>();
	
	public void registerHandler(String cmd, ChatCommandHandler handler) {
		// Registering a word that is already present replaces its earlier handler.
		m_handlers.put(cmd, handler);
		ChatCmdRegistry.get().register(cmd, handler);
		ObraRix.getInstance().getLogger().info("ChatCmdMgr",String.format("Registered chatcommand '%s%s'.",':',cmd));
	}
	
	public void registerHandler(ChatCommandHandler handler) {
		this.registerHandler(handler.getCommand(), handler);
	}
	
	public void unregisterHandler(String cmd) {
		m_handlers.remove(cmd);
		ChatCmdRegistry.get().unregister(cmd);
	}
	
	public List<ChatCommandHandler> getAvailableChatCommands(UserRole role) {
		List<ChatCommandHandler> available = new ArrayList<ChatCommandHandler>();
		
		for (ChatCommandHandler cmd : m_handlers.values()) {
			String right = cmd.getRequiredRight();
			// A null required right means every role may use the command.
			if (right != null && !role.hasRight(cmd.getRequiredRight()))
				continue;
			available.add(cmd);
		}
		
		return available;
	}
	
	public boolean parseAndHandleCommand(Session session, String text) {
		// Only text whose very first character is ':' counts as a command; for example, "hi
		// :about" gives indexOf 3 and returns false.
		if (text.indexOf(':') != 0)
			return false;
		// Splits into at most two parts: ":stats now please" yields "stats" and "now please",
		// while ":stats" yields only "stats", so the body is null.
		String[] segments = text.substring(1).split(" ",2);
		ChatCommandHandler handler = m_handlers.get(segments[0]);
		if (handler == null)
			return false;
		String right = handler.getRequiredRight();
		if (right != null && !session.getUser().role.hasRight(right))
			return false;
		String body = ((segments.length == 2) ? segments[1] : null);
		try {
			handler.handle(session, body);
		}
		catch (Exception ex) {
			ObraRix.getInstance().getLogger().error("ChatCmdMgr",String.format("Error processing chatcommand '%s'. (body=%s)",segments[0],body),ex);
		}
		// Returns true once a permitted handler was found, even if that handler threw or returned
		// false.
		return true;
	}
	
	public void registerStandardCommands() {
		for (Class cls : PackageClassFinder.getClasses("org.obrarix.chatcommands.std")) {
			try {
			// newInstance needs a public no-argument constructor; a class that fails is skipped
			// after its stack trace is printed.
			ChatCommandHandler handler = (ChatCommandHandler)cls.newInstance();
			this.registerHandler(handler);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
