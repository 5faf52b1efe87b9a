package org.obrarix.util;

public final class SecurityUtil {
	/**
	 * Drops the control characters, which the protocol uses as field and message ends.
	 */
	public static String filterStr(String str) {
		return str == null ? "" : str.replaceAll("[\\x00-\\x1F]", "");
	}
}
