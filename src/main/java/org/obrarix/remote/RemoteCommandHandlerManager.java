/*
 * Routes line-based text commands from a remote connection to handler objects kept in a map keyed
 * by command name. Handlers are added one at a time or by instantiating each class that
 * PackageClassFinder returns for the std package. serve reads lines from a socket and splits each
 * into a name and a payload, and handleCommand looks up the handler and runs it. Registering a
 * name again replaces the earlier handler, and an exception in a handler is logged without ending
 * the read loop.
 */
package org.obrarix.remote;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.obrarix.ObraRix;
import org.obrarix.util.PackageClassFinder;

public class RemoteCommandHandlerManager {
	/**
	 * Holds one handler per command name, so a put with an existing name overwrites the old entry.
	 */
	private Map<String, RemoteCommandHandler> m_handlers = new HashMap<String, RemoteCommandHandler>();
	
	public void registerHandler(String cmd, RemoteCommandHandler handler) {
		m_handlers.put(cmd, handler);
		
		ObraRix.getInstance().getLogger().info("RemoteCommandHandlerMgr", String.format("Registered remotecommand '%s'.", cmd));
	}
	
	public void registerHandler(RemoteCommandHandler handler) {
		registerHandler(handler.getCommand(), handler);
	}
	
	public void unregisterHandler(String cmd) {
		m_handlers.remove(cmd);
	}
	
	/**
	 * Returns false only when no handler is registered, and true even if the handler threw, so the
	 * result says whether a handler existed, not whether it succeeded.
	 */
	public boolean handleCommand(String cmd, String payload) {
		RemoteCommandHandler handler = m_handlers.get(cmd);
		if(handler == null) { // are there no handlers registered for this command?
			ObraRix.getInstance().getLogger().warning("RemoteCommandHandlerMgr", String.format("Unknown command '%s'. Command ignored.", cmd));
			return false;
		}
		
		try {
			handler.handle(payload);
		} catch(Exception ex) {
			ObraRix.getInstance().getLogger().error("RemoteCommandHandlerMgr", String.format("Error processing command '%s'. (payload=%s)", cmd, payload), ex);
		}
		
		return true;
	}
	
	public void registerStandardCommands() {
		for(Class<RemoteCommandHandler> cmdClass: PackageClassFinder.getClasses("org.obrarix.remote.std")) {
			try {
				// newInstance needs a public no-argument constructor, which each std handler
				// declares. A class that fails to instantiate is only printed and skipped, and the
				// rest still register.
				registerHandler(cmdClass.newInstance());
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Serves one connection of the website: one command a line, its name, a comma and its payload.
	 */
	public void serve(Socket socket) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
			String line;
			while ((line = in.readLine()) != null) {
				// The limit of 2 splits only at the first delimiter, so any further delimiters
				// stay in the payload for the handler to split again.
				String[] command = line.split(RemoteCommandHandler.ARG_DELIMITER, 2);
				// A line with no delimiter still dispatches, with an empty payload instead of an
				// out-of-range index.
				handleCommand(command[0], command.length == 2 ? command[1] : "");
			}
		} catch (IOException ex) {
			ObraRix.getInstance().getLogger().warning("RemoteCommandHandlerMgr", "Connection closed: " + ex.getMessage());
		}
	}
}
