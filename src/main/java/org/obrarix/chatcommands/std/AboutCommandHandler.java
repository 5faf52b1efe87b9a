/*
 * Chat command ':about', open to every user because it needs no right, which sends a fixed
 * notification text and link and always reports success.
 */
package org.obrarix.chatcommands.std;

import org.obrarix.chatcommands.ChatCommandHandler;
import org.obrarix.sessions.Session;

public class AboutCommandHandler implements ChatCommandHandler {
	@Override
	public String getCommand() {
		return "about";
	}
	
	@Override
	public String getDescription() {
		return "Shows info about this build of ObraRix, installed modules, etc";
	}
	
	@Override
	public String getRequiredRight() {
		return null;
	}
	
	@Override
	public boolean handle(Session session, String body) {
		session.sendNotif("ObraRix blabla about", "http://www.project.example");
		return true;
	}
}
