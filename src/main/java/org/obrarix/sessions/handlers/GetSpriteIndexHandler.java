/*
 * For the room the session is loading, sends message 301 listing each distinct item definition its
 * items use, as sprite then definition id; without a loading room nothing is sent.
 */
package org.obrarix.sessions.handlers;

import java.util.HashMap;
import java.util.Map;

import org.obrarix.items.Item;
import org.obrarix.items.ItemDefinition;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.instances.RoomInstance;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Lists the sprites of the item definitions in the room being loaded, each with its definition id.
 */
public class GetSpriteIndexHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        RoomInstance room = session.getLoadingRoom();

        if (room == null) {
            return;
        }

        // Keyed by definition id, so each definition is listed once however many items use it: 4
        // chairs of one definition and 1 table give two entries. HashMap order is unspecified.
        Map<Integer, ItemDefinition> definitions = new HashMap<Integer, ItemDefinition>();

        for (Item item : room.getItems()) {
            definitions.put(item.definition.id, item.definition);
        }

        response.init(301);
        response.appendInt(definitions.size());

        for (ItemDefinition definition : definitions.values()) {
            response.appendStr(definition.sprite);
            response.appendInt(definition.id);
        }

        session.send(response);
    }
}
