/*
 * Handles the USERBALANCE command, whose whole payload is a user id. It reloads that user's
 * credits and pixels and sends both balances to their session.
 */
package org.obrarix.remote.std;

import org.obrarix.ObraRix;
import org.obrarix.remote.RemoteCommandHandler;
import org.obrarix.sessions.Session;

public class UserBalanceUpdateHandler implements RemoteCommandHandler {
	
	public UserBalanceUpdateHandler() { }

	public String getCommand() { return "USERBALANCE"; }
	
	public void handle(String payload) {
		int userId = Integer.parseInt(payload);

		Session sess = ObraRix.getInstance().getSessionMgr().getSessionByUserId(userId);
		// When no session exists for the id, nothing is reloaded or sent.
		if(sess != null) {
			sess.getUser().reloadCreditsAndPixels();
			sess.sendCreditBalance();
			sess.sendPixelBalance();
		}
	}

}
