/*
 * Handles the ALERT command by reading an issuer id, a user id and a message from the payload and
 * passing them to the support center's user alert.
 */
package org.obrarix.remote.std;

import org.obrarix.ObraRix;
import org.obrarix.remote.RemoteCommandHandler;
import org.obrarix.support.SupportCenter;

public class UserAlertHandler implements RemoteCommandHandler {
	
	public UserAlertHandler() { }

	public String getCommand() { return "ALERT"; }
	
	public void handle(String payload) {
		// The limit of 3 keeps delimiters inside the message. A shorter payload or a non-numeric
		// id throws, and the manager logs it.
		String[] args = payload.split(ARG_DELIMITER, 3);
		int issuerId = Integer.parseInt(args[0]);
		int userId = Integer.parseInt(args[1]);
		String message = args[2];
		
		SupportCenter sc = ObraRix.getInstance().getSupportCenter();
		sc.issueUserAlert(issuerId, userId, message, "via remote");
	}

}
