/*
 * Chat command ':commands' that asks the manager for the handlers the user's role permits. It
 * sends a single notification listing each one as ':word', two tabs and its description, with the
 * game.help.url property as the link.
 */
package org.obrarix.chatcommands.std;

import org.obrarix.ObraRix;
import org.obrarix.chatcommands.ChatCommandHandler;
import org.obrarix.sessions.Session;

public class HelpCommandHandler implements ChatCommandHandler {
	@Override
	public String getCommand() {
		return "commands";
	}
	
	@Override
	public String getDescription() {
		return "Shows a list with chatcommands";
	}
	
	@Override
	public String getRequiredRight() {
		return null;
	}
	
	@Override
	public boolean handle(Session session, String body) {
		ObraRix instance = ObraRix.getInstance();
		StringBuilder notif = new StringBuilder();
		notif.append("The following chatcommands are available for you:");
		notif.append("\r\r");
		// The order follows the manager's HashMap iteration, so it is neither alphabetical nor
		// registration order.
		for (ChatCommandHandler cmd : instance.getChatCmdMgr().getAvailableChatCommands(session.getUser().role)) {
			notif.append(':');
			notif.append(cmd.getCommand());
			notif.append("\t\t");
			notif.append(cmd.getDescription());
			notif.append("\r\r");
		}
		notif.append("End of command list.");
		session.sendNotif(notif.toString(), instance.getProperties().get("game.help.url"));
		return true;
	}
}
