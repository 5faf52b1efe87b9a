package org.obrarix.remote;

public interface RemoteCommandHandler {
	/**
	 * Separates the fields of a payload; the last field may hold it too.
	 */
	String ARG_DELIMITER = ",";
	
	String getCommand();
	
	void handle(String payload);
}
