package org.obrarix.catalog;

import org.obrarix.ObraRix;
import org.obrarix.items.ItemDefinition;
import org.obrarix.net.messages.SerializableObject;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.storage.DatabaseResult;

/**
 * An offer on a catalog page: an amount of one item definition for credits and pixels.
 */
public class CatalogItem implements SerializableObject {
	public int id;
	public ItemDefinition definition;
	public int amount;
	public int credits;
	public int pixels;
	
	public static CatalogItem parse(DatabaseResult row) {
		CatalogItem item = new CatalogItem();
		item.id = row.getInt("id");
		item.definition = ItemDefinition.get(row.getInt("definition_id"));
		item.amount = row.getInt("amount");
		item.credits = row.getInt("credits");
		item.pixels = row.getInt("pixels");
		return item;
	}
	
	/**
	 * The offer on a page that the session's role may see; null when there is none.
	 */
	public static CatalogItem load(Session session, int pageId, int itemId) {
		DatabaseResult result = ObraRix.getInstance().getDb().query("SELECT catalog_items.* FROM catalog_items JOIN catalog_pages ON catalog_pages.id=page_id "
				+ "WHERE catalog_items.id=? AND page_id=? AND min_role<=?", itemId, pageId, session.getUser().role.id);
		CatalogItem item = result.row() ? parse(result) : null;
		result.release();
		return item;
	}
	
	/**
	 * Takes the price from the user and sends the new balances; when credits or pixels fall short,
	 * says which and takes nothing.
	 */
	public boolean charge(Session session) {
		if (session.getUser().credits < credits || session.getUser().pixels < pixels) {
			ServerMessage msg = new ServerMessage(68);
			msg.appendBool(session.getUser().credits < credits);
			msg.appendBool(session.getUser().pixels < pixels);
			session.send(msg);
			return false;
		}
		session.getUser().credits -= credits;
		session.getUser().pixels -= pixels;
		session.getUser().saveCreditsAndPixels();
		session.sendCreditBalance();
		session.sendPixelBalance();
		return true;
	}
	
	public void serialize(ServerMessage msg) {
		msg.appendInt(id);
		msg.appendStr(definition.sprite);
		msg.appendInt(credits);
		msg.appendInt(pixels);
		msg.appendInt(amount);
		msg.appendInt(definition.id);
	}
}
