/*
 * Resets the users_now count of every room to zero.
 */
package org.obrarix.util;

import org.obrarix.ObraRix;

public class StartupCleanup
{
	public static void cleanup()
	{
		ObraRix.getInstance().getDb().execute("UPDATE rooms SET users_now=0");
	}
}
