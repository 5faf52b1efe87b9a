/*
 * Prints each log line to standard output as time, level, source and message; write is
 * synchronized so lines from different threads stay whole, and an error's stack trace follows its
 * line.
 */
package org.obrarix.core;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes the server's log lines to the console.
 */
public class Logger {
	private static final Logger instance = new Logger();
	
	public static Logger getInstance() {
		return instance;
	}
	
	private synchronized void write(String level, String source, String message) {
		// Example line: 14:05:09 [INFO] ObraRix: Stopped.
		System.out.println(String.format("%s [%s] %s: %s", new SimpleDateFormat("HH:mm:ss").format(new Date()), level, source, message));
	}
	
	public void info(String source, String message) {
		write("INFO", source, message);
	}
	
	public void warning(String source, String message) {
		write("WARNING", source, message);
	}
	
	public void error(String source, String message, Throwable ex) {
		write("ERROR", source, message);
		if (ex != null)
			ex.printStackTrace(System.out);
	}
}
