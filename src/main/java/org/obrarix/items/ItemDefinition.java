package org.obrarix.items;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.obrarix.ObraRix;
import org.obrarix.storage.DatabaseResult;

/**
 * What kind of item it is: sprite, floor ('s') or wall ('i'), behaviour flags and the interactor
 * that picks the item's class.
 */
public class ItemDefinition {
	private static final Map<Integer, ItemDefinition> definitions = new ConcurrentHashMap<Integer, ItemDefinition>();
	
	public int id;
	public String sprite;
	public char type;
	public String behaviour;
	public String interactor;
	/** The data that new items of this definition start with. */
	public String customData;
	
	public static ItemDefinition get(int id) {
		ItemDefinition def = definitions.get(id);
		if (def == null) {
			DatabaseResult result = ObraRix.getInstance().getDb().query("SELECT * FROM item_definitions WHERE id=?", id);
			if (result.row()) {
				def = new ItemDefinition();
				def.id = id;
				def.sprite = result.getString("sprite");
				def.type = result.getString("type").charAt(0);
				def.behaviour = result.getString("behaviour");
				def.interactor = result.getString("interactor");
				def.customData = result.getString("custom_data");
				definitions.put(id, def);
			}
			result.release();
		}
		return def;
	}
}
