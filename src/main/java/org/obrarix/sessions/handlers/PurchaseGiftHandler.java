package org.obrarix.sessions.handlers;

import org.obrarix.ObraRix;
import org.obrarix.catalog.CatalogItem;
import org.obrarix.items.Item;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.util.SecurityUtil;

/**
 * Buys an offer as a gift (the page, the offer, its extra data, the receiver's name and a message):
 * the price is the same, and a present holding the items goes to the receiver. An unknown receiver
 * is refused and nothing is charged.
 */
public class PurchaseGiftHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        CatalogItem item = CatalogItem.load(session, request.readInt(), request.readInt());
        request.readStr();
        String receiver = request.readStr();
        String message = SecurityUtil.filterStr(request.readStr()).replace(";", "");
        int receiverId = ObraRix.getInstance().getUserMgr().getUserId(receiver);

        if (receiverId == 0) {
            response.init(76);
            response.appendStr(receiver);
            session.send(response);
            return;
        }

        if (item == null || !item.charge(session)) {
            return;
        }

        Item.createPresent(receiverId, item.definition.id, item.amount, message);
        response.init(67);
        response.appendObject(item);
        session.send(response);
    }
}
