/*
 * Holds one achievement definition parsed from a database row and derives a badge code and a pixel
 * reward for a given level.
 */
package org.obrarix.users.achievements;

import org.obrarix.storage.DatabaseResult;

public class Achievement
{
	public static final int START_LEVEL = 1;
	
	public int id;
	public int maxLevel;
	public int pixelsBase;
	public float pixelsMultiplier;
	private String badge;
	private boolean badgeDynamicLevel;

	/**
	 * With dynamic levels the level number is appended, so badge X at level 2 gives X2; otherwise
	 * the level is ignored.
	 */
	public String getBadge(int level)
	{
		if (badgeDynamicLevel)
			return badge + level;
		else
			return badge;
	}

	/**
	 * Adds base to level times multiplier and truncates toward zero: base 10, multiplier 2.5 and
	 * level 3 give (int) 17.5 = 17.
	 */
	public int getPixels(int level)
	{
		return (int) (pixelsBase + level * pixelsMultiplier);
	}

	public static Achievement parse(DatabaseResult result)
	{
		Achievement ach = new Achievement();
		ach.id = result.getInt("id");
		ach.maxLevel = result.getInt("max_level");
		ach.badge = result.getString("badge");
		ach.badgeDynamicLevel = result.getBoolean("badge_dynamiclevel");
		ach.pixelsBase = result.getInt("pixels_base");
		ach.pixelsMultiplier = result.getFloat("pixels_multiplier");
		return ach;
	}
}
