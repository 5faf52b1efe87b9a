/*
 * Handles the INVENTORY command, whose whole payload is a user id. It reloads that user's item
 * inventory and sends message 101 to their session.
 */
package org.obrarix.remote.std;

import org.obrarix.ObraRix;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.remote.RemoteCommandHandler;
import org.obrarix.sessions.Session;

public class UserInventoryUpdateHandler implements RemoteCommandHandler {
	
	public UserInventoryUpdateHandler() { }

	public String getCommand() { return "INVENTORY"; }
	
	public void handle(String payload) {
		int userId = Integer.parseInt(payload);
		
		Session sess = ObraRix.getInstance().getSessionMgr().getSessionByUserId(userId);
		// When no session exists for the id, nothing is reloaded or sent.
		if(sess != null) {
			sess.getItemInventory().reload();
			sess.send(new ServerMessage(101)); // notify the client after the inventory reload
		}
	}

}
