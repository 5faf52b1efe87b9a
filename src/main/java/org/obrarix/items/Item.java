package org.obrarix.items;

import org.obrarix.ObraRix;
import org.obrarix.items.impl.DiceItem;
import org.obrarix.items.impl.OneWayDoorItem;
import org.obrarix.items.impl.VendingMachineItem;
import org.obrarix.items.roomdimmer.RoomDimmerData;
import org.obrarix.net.messages.SerializableObject;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.instances.RoomInstance;
import org.obrarix.rooms.instances.RoomTile;
import org.obrarix.rooms.instances.RoomUser;
import org.obrarix.sessions.Session;
import org.obrarix.storage.DatabaseResult;

/**
 * An item in a room or an inventory. Its state is its customData; timeouts count room pulses.
 */
public class Item implements SerializableObject {
	public int id;
	public ItemDefinition definition;
	public int ownerId;
	public String customData;
	public int x, y;
	public int rotation;
	public String wallPos;
	public RoomInstance room;
	private int m_timeout;
	
	/**
	 * Creates the class that the definition's interactor picks.
	 */
	public static Item create(ItemDefinition definition) {
		Item item;
		switch (definition.interactor) {
			case "dice": item = new DiceItem(); break;
			case "onewaydoor": item = new OneWayDoorItem(); break;
			case "vendingmachine": item = new VendingMachineItem(); break;
			default: item = new Item();
		}
		item.definition = definition;
		return item;
	}
	
	public static Item parse(DatabaseResult row) {
		Item item = create(ItemDefinition.get(row.getInt("definition_id")));
		item.id = row.getInt("id");
		item.ownerId = row.getInt("owner_id");
		item.customData = row.getString("custom_data");
		item.x = row.getInt("x");
		item.y = row.getInt("y");
		item.rotation = row.getInt("rotation");
		item.wallPos = row.getString("wall_pos");
		return item;
	}
	
	/**
	 * Puts new items of the definition, with the data they start with, into the owner's inventory.
	 */
	public static void createItems(int ownerId, ItemDefinition definition, int amount) {
		for (int x = 0; x < amount; x++)
			ObraRix.getInstance().getDb().execute("INSERT INTO items(definition_id,owner_id,custom_data) VALUES (?,?,?)", definition.id, ownerId, definition.customData);
	}
	
	/**
	 * Puts a present holding an amount of items into the owner's inventory and tells an online owner.
	 * A present's data is the definition id, the amount and the message, separated by ';'.
	 */
	public static int createPresent(int ownerId, int definitionId, int amount, String message) {
		DatabaseResult result = ObraRix.getInstance().getDb().query("SELECT id FROM item_definitions WHERE interactor='present' ORDER BY id LIMIT 1");
		int presentId = result.row() ? result.getInt("id") : 0;
		result.release();
		int itemId = ObraRix.getInstance().getDb().execute("INSERT INTO items(definition_id,owner_id,custom_data) VALUES (?,?,?)",
				presentId, ownerId, definitionId + ";" + amount + ";" + message);
		Session owner = ObraRix.getInstance().getSessionMgr().getSessionByUserId(ownerId);
		if (owner != null) {
			owner.getItemInventory().update();
		}
		return itemId;
	}
	
	/**
	 * Whether the definition's behaviour holds the flag, as 'N' for exchange furniture.
	 */
	public boolean is(char flag) {
		return definition.behaviour.indexOf(flag) >= 0;
	}
	
	public boolean isFloorItem() {
		return definition.type == 's';
	}
	
	/**
	 * A room dimmer's settings: its data when it holds any, else the default.
	 */
	public RoomDimmerData getDimmerData() {
		RoomDimmerData data = customData.isEmpty() ? RoomDimmerData.getDefaultData() : RoomDimmerData.parse(customData);
		data.itemId = id;
		return data;
	}
	
	public RoomTile getTile() {
		return new RoomTile(x, y);
	}
	
	/**
	 * The tile the item faces: north at rotation 0, east at 2, south at 4, west at 6.
	 */
	public RoomTile getTileInFront() {
		return new RoomTile(x + (rotation == 2 ? 1 : rotation == 6 ? -1 : 0), y + (rotation == 0 ? -1 : rotation == 4 ? 1 : 0));
	}
	
	public RoomTile getTileBehind() {
		RoomTile front = getTileInFront();
		return new RoomTile(2 * x - front.x, 2 * y - front.y);
	}
	
	/**
	 * A plain item takes the state a user with rights asks for.
	 */
	public void onTrigger(RoomUser user, int request) {
		if (user.hasRoomRights)
			setPersistentState(Integer.toString(request));
	}
	
	protected void onTimeout() {
	}
	
	public void setTimeout(int pulses) {
		m_timeout = pulses;
	}
	
	public boolean hasTimeout() {
		return m_timeout > 0;
	}
	
	/**
	 * Counts the timeout down by one room pulse.
	 */
	public void pulse() {
		if (m_timeout > 0 && --m_timeout == 0)
			onTimeout();
	}
	
	/**
	 * Saves the state and shows it to the room.
	 */
	public void setPersistentState(String state) {
		customData = state;
		ObraRix.getInstance().getDb().execute("UPDATE items SET custom_data=? WHERE id=?", state, id);
		showState(state);
	}
	
	/**
	 * Shows a state to the room without keeping it.
	 */
	public void setTemporaryState(String state) {
		showState(state);
	}
	
	private void showState(String state) {
		if (room != null) {
			ServerMessage msg = new ServerMessage(isFloorItem() ? 95 : 85);
			serialize(msg, state);
			room.broadcast(msg);
		}
	}
	
	public void delete() {
		ObraRix.getInstance().getDb().execute("DELETE FROM items WHERE id=?", id);
		Session owner = ObraRix.getInstance().getSessionMgr().getSessionByUserId(ownerId);
		if (owner != null)
			owner.getItemInventory().getItems().removeIf(item -> item.id == id);
	}
	
	public void serialize(ServerMessage msg) {
		serialize(msg, customData);
	}
	
	private void serialize(ServerMessage msg, String state) {
		msg.appendInt(id);
		msg.appendStr(definition.sprite);
		if (isFloorItem()) {
			msg.appendInt(x);
			msg.appendInt(y);
			msg.appendInt(rotation);
		} else {
			msg.appendStr(wallPos);
		}
		msg.appendStr(state);
	}
}
