/*
 * Moves and rotates a floor item within the room for a user with rights. It writes the new
 * position to the items table and broadcasts message 95 with the item.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.ObraRix;
import org.obrarix.items.Item;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.instances.RoomTile;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Moves or turns a floor item in the room, for a user with rights, to a free tile. The room sees it.
 */
public class MoveItemHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        Item item = session.inRoom() ? session.getRoomInstance().getItem(request.readInt()) : null;

        if (item == null || !item.isFloorItem() || !session.getRoomUser().hasRoomRights) {
            return;
        }

        // These are read only after the item checks pass; in the request the coordinates come
        // before the rotation.
        RoomTile tile = new RoomTile(request.readInt(), request.readInt());
        int rotation = request.readInt();

        // Staying on the item's own tile skips the walkable check, so an item can be turned in
        // place without its tile being free.
        if (!tile.equals(item.getTile()) && !session.getRoomInstance().getMap().walkable(tile, false)) {
            return;
        }

        item.x = tile.x;
        item.y = tile.y;
        item.rotation = rotation;
        ObraRix.getInstance().getDb().execute("UPDATE items SET x=?,y=?,rotation=? WHERE id=?", item.x, item.y, item.rotation, item.id);
        response.init(95);
        response.appendObject(item);
        session.getRoomInstance().broadcast(response);
    }
}
