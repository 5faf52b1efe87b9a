/*
 * Chat command ':stats' that builds a message with id 161 and sends it to the caller. The message
 * has a server block (version, uptime, authenticated sessions, caller's session id, loaded room
 * instances) and a system block (CPU cores, JVM memory), one string line per entry.
 */
package org.obrarix.chatcommands.std;

import org.obrarix.ObraRix;
import org.obrarix.chatcommands.ChatCommandHandler;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;

public class StatsCommandHandler implements ChatCommandHandler {
	@Override
	public String getCommand() {
		return "stats";
	}
	
	@Override
	public String getDescription() {
		return "Shows some server stats";
	}
	
	@Override
	public String getRequiredRight() {
		return null;
	}
	
	@Override
	public boolean handle(Session session, String body) {
		Runtime runtime = Runtime.getRuntime();
		ObraRix instance = ObraRix.getInstance();
		long uptime = System.currentTimeMillis()-instance.getStartTime();
		// Uptime in milliseconds is split by taking off the larger units first; for example,
		// 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second.
		long days = uptime/(1000*60*60*24);
		long hours = (uptime-(days*(1000*60*60*24)))/(1000*60*60);
		long minutes = (uptime-(days*(1000*60*60*24))-(hours*(1000*60*60)))/(1000*60);
		long seconds = (uptime-(days*(1000*60*60*24))-(hours*(1000*60*60))-(minutes*(1000*60)))/(1000);
		
		ServerMessage msg = new ServerMessage(161);
		msg.appendStrLine("SERVER");
		msg.appendStrLine(instance.versionString());
		msg.appendStrLine(String.format("Server uptime is %d day(s), %d hour(s), %d minute(s) and %d second(s).",days,hours,minutes,seconds));
		msg.appendStrLine(String.format("There are %d user(s) online, and your session ID is #%d.",instance.getSessionMgr().authedSessions(),session.id));
		msg.appendStrLine(String.format("There are %d room instance(s) loaded.",instance.getRoomMgr().instances()));
		msg.appendStrLine("");
		msg.appendStrLine("SYSTEM");
		msg.appendStrLine("CPU cores: " + runtime.availableProcessors());
		// totalMemory is the heap the JVM has reserved, not the part in use, shown in KB by
		// integer division.
		msg.appendStrLine("JVM memory usage: " + (runtime.totalMemory()/1024) + " KB");
		session.send(msg);
		return true;
	}
}
