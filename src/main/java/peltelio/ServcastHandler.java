/*
 * Remote command SERVCAST: sends a notification to every session and records it as a servcast
 * action by the issuing user.
 */
package peltelio;

import org.obrarix.access.AccessControl;
import org.obrarix.remote.RemoteCommandHandler;
import org.obrarix.sessions.SessionManager;

public class ServcastHandler implements RemoteCommandHandler {
    @Override
    public String getCommand() {
        return "SERVCAST";
    }

    @Override
    public void handle(String payload) {
        // A limit of 3 yields issuer id, message and an optional URL, with any further delimiters
        // kept inside the URL; with no third field, url is null and the log reads "via remote
        // (url: none)".
        String[] args = payload.split(ARG_DELIMITER, 3);

        int issuerId = Integer.parseInt(args[0]);
        String message = args[1];
        String url = args.length >= 3 ? args[2] : null;

        // Send to everyone
        SessionManager.getInstance().sendNotifToAll(message, url);

        AccessControl.getInstance().logUserAction(issuerId, 0, "servcast", message, new StringBuilder("via remote (url: ").append(url != null ? url : "none").append(")").toString());
    }
}
