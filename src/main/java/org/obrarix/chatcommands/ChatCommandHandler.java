package org.obrarix.chatcommands;

import org.obrarix.sessions.Session;

public interface ChatCommandHandler {
	String getCommand();
	
	String getDescription();
	
	/**
	 * Null when every user may run the command.
	 */
	String getRequiredRight();
	
	boolean handle(Session session, String body);
}
