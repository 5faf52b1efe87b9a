package org.obrarix.sessions.handlers;

import org.obrarix.items.Item;
import org.obrarix.items.ItemDefinition;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * The owner opens a present in the room: the items inside go to the inventory and the present is
 * gone. A present's data is the definition id, the amount and the message, separated by ';'.
 */
public class OpenPresentHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        Item present = session.inRoom() ? session.getRoomInstance().getItem(request.readInt()) : null;

        if (present == null || present.ownerId != session.getUser().id || !present.definition.interactor.equals("present")) {
            return;
        }

        String[] data = present.customData.split(";", 3);
        ItemDefinition definition = ItemDefinition.get(Integer.parseInt(data[0]));

        Item.createItems(session.getUser().id, definition, Integer.parseInt(data[1]));

        session.getRoomInstance().pickupItem(present.id, session);
        present.delete();
        session.getItemInventory().update();
        response.init(129);
        response.appendStr(definition.sprite);
        response.appendStr(data.length > 2 ? data[2] : "");
        session.send(response);
    }
}
