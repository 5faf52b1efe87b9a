/*
 * Handles the SHUTDOWN command by logging it, warning every session with the given message, and
 * then stopping the instance after a delay. The wait runs on a separate low-priority thread, so
 * handle returns at once and the connection's read loop is not blocked.
 */
package org.obrarix.remote.std;

import org.obrarix.ObraRix;
import org.obrarix.remote.RemoteCommandHandler;

public class ShutdownHandler implements RemoteCommandHandler {
	
	public ShutdownHandler() { }

	public String getCommand() { return "SHUTDOWN"; }
	
	public void handle(String payload) {
		String[] args = payload.split(ARG_DELIMITER, 3);
		int issuerId = Integer.parseInt(args[0]);
		int timeoutSeconds = Integer.parseInt(args[1]);
		String message = args[2];
		
		final ObraRix instance = ObraRix.getInstance();
		
		instance.getSupportCenter().writeSupportLog(issuerId, 0, "shutdown", message, "via remote, timeout: " + timeoutSeconds + "s");	
		instance.getSessionMgr().sendNotifToAll(String.format("Server is shutting down!\r\r%s\r\rYou will be disconnected soon....", message));
		
		// The anonymous thread captures timeoutSeconds and instance, which is why both must be
		// final or effectively final.
		Thread thread = new Thread() {
			@Override
			public void run() {
				instance.getLogger().info("ConsoleFrontend", String.format("Entering shutdown sequence in %d seconds...", timeoutSeconds));
				
				try {
					// The value converts seconds to milliseconds, so 30 becomes 30000.
					Thread.sleep(timeoutSeconds * 1000);
				} catch(InterruptedException ex) { }
				instance.stop("remote shutdown");
			}
		};
		
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}

}
