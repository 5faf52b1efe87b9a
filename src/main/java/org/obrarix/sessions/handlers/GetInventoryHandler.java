/*
 * Sends message 140 with the inventory's item count, then each item serialized in turn.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.items.Item;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Lists the items in the user's inventory.
 */
public class GetInventoryHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        response.init(140);
        // The count comes from the same list the loop walks, so it matches the number of items
        // appended after it.
        response.appendInt(session.getItemInventory().getItems().size());

        for (Item item : session.getItemInventory().getItems()) {
            response.appendObject(item);
        }

        session.send(response);
    }
}
