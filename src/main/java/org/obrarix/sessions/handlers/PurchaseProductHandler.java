package org.obrarix.sessions.handlers;

import org.obrarix.ObraRix;
import org.obrarix.catalog.CatalogItem;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Buys an offer (the page, the offer and its extra data): refused when credits or pixels fall short;
 * otherwise both are taken and the items go to the inventory.
 */
public class PurchaseProductHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        CatalogItem item = CatalogItem.load(session, request.readInt(), request.readInt());

        if (item == null || !item.charge(session)) {
            return;
        }

        for (int x = 0; x < item.amount; x++) {
            ObraRix.getInstance().getDb().execute("INSERT INTO items(definition_id,owner_id,custom_data) VALUES (?,?,'')", item.definition.id, session.getUser().id);
        }

        response.init(67);
        response.appendObject(item);
        session.send(response);
        session.getItemInventory().update();
    }
}
