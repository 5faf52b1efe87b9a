/*
 * Keeps the session user's items that lie in no room (room_id 0) and the user's pets. They are
 * loaded on construction and again by reload, and update also sends the client message 101.
 * Item.delete and Item.createPresent change it from outside.
 */
package org.obrarix.items;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.obrarix.ObraRix;
import org.obrarix.items.pets.Pet;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.storage.DatabaseResult;

/**
 * The items and pets a user owns outside the rooms.
 */
public class ItemInventory {
	private final Session m_session;
	/**
	 * Copy-on-write lists let other threads iterate while reload clears and refills them, though a
	 * reader may catch a list part-way through.
	 */
	private final List<Item> m_items = new CopyOnWriteArrayList<Item>();
	private final List<Pet> m_pets = new CopyOnWriteArrayList<Pet>();
	
	public ItemInventory(Session session) {
		m_session = session;
		// Loading happens in the constructor, so the session's user must already be set.
		reload();
	}
	
	public void reload() {
		int userId = m_session.getUser().id;
		m_items.clear();
		DatabaseResult result = ObraRix.getInstance().getDb().query("SELECT * FROM items WHERE owner_id=? AND room_id=0 ORDER BY id", userId);
		while (result.row())
			m_items.add(Item.parse(result));
		result.release();
		m_pets.clear();
		result = ObraRix.getInstance().getDb().query("SELECT pets.*,users.username AS owner_name FROM pets JOIN users ON users.id=pets.owner_id WHERE owner_id=?", userId);
		while (result.row())
			m_pets.add(Pet.parse(result));
		result.release();
	}
	
	/**
	 * Reloads the inventory and tells the client that it changed.
	 */
	public void update() {
		reload();
		m_session.send(new ServerMessage(101));
	}
	
	public List<Item> getItems() {
		return m_items;
	}
	
	public Item getItem(int itemId) {
		// A linear scan; it returns null for an id not held here, such as an item placed in a
		// room.
		for (Item item : m_items) {
			if (item.id == itemId)
				return item;
		}
		return null;
	}
	
	public List<Pet> getPets() {
		return m_pets;
	}
}
