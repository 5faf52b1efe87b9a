package org.obrarix.storage;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class SQLHelper {
	/**
	 * Escapes a value for use inside quotes in the SQL that builds its own strings.
	 */
	public static String escape(String str) {
		return str == null ? "" : str.replace("\\", "\\\\").replace("'", "\\'");
	}
	
	public static String getDateTimeStr() {
		return formatDate(System.currentTimeMillis());
	}
	
	public static String formatDate(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}
}
