/*
 * A pet's stats and look, filled by parse from a pets row joined with its owner's username. LEVELS
 * gives the experience each level needs.
 */
package org.obrarix.items.pets;

import org.obrarix.storage.DatabaseResult;

/**
 * A user's pet. A new Pet starts at level 1, fed and rested.
 */
public class Pet {
	public static final int MAX_LEVEL = 20;
	/** The experience each level needs, by level. */
	public static final int[] LEVELS = new int[MAX_LEVEL + 2];
	
	static {
		// LEVELS[n] = 100 * (n-1) * n / 2, so level 1 needs 0, level 2 needs 100, level 3 needs
		// 300 and index 21 gives 21000; index 0 stays 0.
		for (int level = 1; level < LEVELS.length; level++)
			LEVELS[level] = 100 * (level - 1) * level / 2;
	}
	
	public int id;
	public String name = "";
	public int type;
	public int race;
	public String color = "ffffff";
	public int level = 1;
	public int experience;
	public int energy = 100;
	public int nutrition = 150;
	public int respect;
	public int ownerId;
	public String ownerName = "";
	public long createdAt = System.currentTimeMillis();
	
	/**
	 * Type, race and colour joined by spaces: type 0, race 3 and the default colour give "0 3
	 * ffffff".
	 */
	public String getFigure() {
		return type + " " + race + " " + color;
	}
	
	public int getAgeInDays() {
		// Whole days since creation, rounded down in long arithmetic, so 36 hours gives 1.
		return (int) ((System.currentTimeMillis() - createdAt) / (24L * 60 * 60 * 1000));
	}
	
	public static Pet parse(DatabaseResult row) {
		Pet pet = new Pet();
		pet.id = row.getInt("id");
		pet.name = row.getString("name");
		pet.type = row.getInt("type");
		pet.race = row.getInt("race");
		pet.color = row.getString("color");
		pet.level = row.getInt("level");
		pet.experience = row.getInt("experience");
		pet.energy = row.getInt("energy");
		pet.nutrition = row.getInt("nutrition");
		pet.respect = row.getInt("respect");
		pet.ownerId = row.getInt("owner_id");
		pet.ownerName = row.getString("owner_name");
		// Kept in epoch milliseconds, the unit getAgeInDays measures against.
		pet.createdAt = row.getTimestamp("created_at").getTime();
		return pet;
	}
}
