/*
 * Answers a request to open a room item with message 48, holding the item id as a string and a
 * fixed text, whatever the item contains.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.items.Item;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

public class OpenPostItHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        Item item = session.getRoomInstance().getItem(request.readInt());

        // An id that is not found in the current room gets no reply.
        if (item == null) {
            return;
        }

        response.init(48);
        response.appendStr(Integer.toString(item.id));
        response.appendStr("FFFF33 abc123");
        session.send(response);
    }
}
