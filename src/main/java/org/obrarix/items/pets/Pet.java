package org.obrarix.items.pets;

public class Pet {
	public static final int MAX_LEVEL = 20;
	public static final int[] LEVELS = new int[MAX_LEVEL + 2];
	
	public int id;
	public String name;
	public int level;
	public int experience;
	public int energy;
	public int nutrition;
	public int respect;
	public int ownerId;
	public String ownerName;
	
	public String getFigure() {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public int getAgeInDays() {
		throw new UnsupportedOperationException("not written yet");
	}
}
