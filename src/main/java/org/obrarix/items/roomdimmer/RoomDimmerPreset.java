/*
 * Dimmer preset holding a colour string, an intensity and a background-only flag. Colours are
 * checked by exact, case-sensitive match against a fixed list, and the list's first entry is the
 * default.
 */
package org.obrarix.items.roomdimmer;

public class RoomDimmerPreset {
	private static final String[]	ALLOWED_COLORS = { "#000000", "#0053F7", "#EA4532", "#82F349", "#74F5F5", "#E759DE", "#F2F851" };
	public static final String		DEFAULT_COLOR = ALLOWED_COLORS[0];
	
	public String					color;
	public int						intensity;
	public boolean					backgroundOnly;
	

	public static boolean isValidColor(String color) {
		for (int x=0;x<ALLOWED_COLORS.length;x++) {
			if (ALLOWED_COLORS[x].equals(color))
				return true;
		}
		return false;
	}
}
