package org.obrarix.items;

import java.util.List;

import org.obrarix.items.pets.Pet;
import org.obrarix.sessions.Session;

public class ItemInventory {
	public ItemInventory(Session session) {
	}
	
	public void reload() {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public List<Pet> getPets() {
		throw new UnsupportedOperationException("not written yet");
	}
}
