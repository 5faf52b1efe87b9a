/*
 * Remote command SHUTDOWN: logs the request and warns every session. It then stops the server from
 * a background thread after the given delay, so this handler returns at once.
 */
package peltelio;

import org.obrarix.ObraRix;
import org.obrarix.access.AccessControl;
import org.obrarix.core.Logger;
import org.obrarix.remote.RemoteCommandHandler;
import org.obrarix.sessions.SessionManager;

public class ShutdownHandler implements RemoteCommandHandler {
    @Override
    public String getCommand() {
        return "SHUTDOWN";
    }

    @Override
    public void handle(String payload) {
        // The payload holds issuer id, delay in seconds and message; the limit of 3 keeps
        // delimiters inside the message.
        String[] args = payload.split(ARG_DELIMITER, 3);

        int issuerId = Integer.parseInt(args[0]);
        // These locals are final so the anonymous thread below can capture them.
        final int timeoutSeconds = Integer.parseInt(args[1]);
        final String message = args[2];
        final ObraRix instance = ObraRix.getInstance();

        AccessControl.getInstance().logUserAction(issuerId, 0, "shutdown", message, "via remote, timeout: " + timeoutSeconds + "s");
        SessionManager.getInstance().sendNotifToAll(String.format("Server is shutting down!\r\r%s\r\rYou will be disconnected soon....", message));

        Thread thread = new Thread() {
            @Override
            public void run() {
                Logger.getInstance().info("ConsoleFrontend", String.format("Entering shutdown sequence in %d seconds...", timeoutSeconds));

                try {
                    // An interrupt ends the wait early, and the stop still runs.
                    Thread.sleep(timeoutSeconds * 1000);
                } catch (InterruptedException ex) {
                }

                instance.stop("remote shutdown");
            }
        };

        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }
}
