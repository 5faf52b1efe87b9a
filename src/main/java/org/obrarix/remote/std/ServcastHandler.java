/*
 * Handles the SERVCAST command by sending a message, with an optional url, to every session, then
 * writing a support log entry for the issuer.
 */
package org.obrarix.remote.std;

import org.obrarix.ObraRix;
import org.obrarix.remote.RemoteCommandHandler;

public class ServcastHandler implements RemoteCommandHandler {
	
	public ServcastHandler() { }

	public String getCommand() { return "SERVCAST"; }
	
	public void handle(String payload) {
		String[] args = payload.split(ARG_DELIMITER, 3);
		int issuerId = Integer.parseInt(args[0]);
		String message = args[1];
		// The url field is optional. A two-field payload notifies with a null url and logs "none".
		String url = args.length >= 3 ? args[2] : null;
		
		ObraRix instance = ObraRix.getInstance();
		
		instance.getSessionMgr().sendNotifToAll(message, url);
		instance.getSupportCenter().writeSupportLog(issuerId, 0, "servcast", message, "via remote (url: " + (url != null ? url : "none") + ")");	
	}

}
