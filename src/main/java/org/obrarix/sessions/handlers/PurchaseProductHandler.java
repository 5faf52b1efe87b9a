package org.obrarix.sessions.handlers;

import org.obrarix.catalog.CatalogItem;
import org.obrarix.items.Item;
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

        Item.createItems(session.getUser().id, item.definition, item.amount);

        response.init(67);
        response.appendObject(item);
        session.send(response);
        session.getItemInventory().update();
    }
}
