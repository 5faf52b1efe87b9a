package org.obrarix.chatcommands;

import org.obrarix.core.Registry;

public final class ChatCmdRegistry {

	/**
	 * The same commands as the ChatCommandHandlerManager's, which writes them here too.
	 */
	private static final Registry<String, ChatCommandHandler> registry = new Registry<String, ChatCommandHandler>();
	
	public static final Registry<String, ChatCommandHandler> get() {
		return registry;
	}
}
