package org.obrarix.sessions.handlers;

import org.obrarix.items.Item;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Hands the user's request on an item in the room (the item id, then the state asked for, if any) to
 * the item.
 */
public class TriggerItemHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        Item item = session.inRoom() ? session.getRoomInstance().getItem(request.readInt()) : null;

        if (item != null) {
            item.onTrigger(session.getRoomUser(), request.remaining() > 0 ? request.readInt() : 0);
        }
    }
}
