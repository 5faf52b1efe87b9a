package org.obrarix.sessions.handlers;

import org.obrarix.ObraRix;
import org.obrarix.items.Item;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.util.SecurityUtil;

/**
 * Places an item from the inventory in the room, for a user with rights: a floor item on a free tile
 * (x, y, rotation), a wall item at a wall position. The room sees it.
 */
public class PlaceItemHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        Item item = session.getItemInventory().getItem(request.readInt());

        if (item == null || !session.inRoom() || !session.getRoomUser().hasRoomRights) {
            return;
        }

        if (item.isFloorItem()) {
            item.x = request.readInt();
            item.y = request.readInt();
            item.rotation = request.readInt();

            if (!session.getRoomInstance().getMap().walkable(item.getTile(), false)) {
                return;
            }
        } else {
            item.wallPos = SecurityUtil.filterStr(request.readStr());
        }

        ObraRix.getInstance().getDb().execute("UPDATE items SET room_id=?,x=?,y=?,rotation=?,wall_pos=? WHERE id=?",
                session.getRoomInstance().getInfo().id, item.x, item.y, item.rotation, item.wallPos, item.id);
        session.getItemInventory().getItems().remove(item);
        session.getRoomInstance().addItem(item);
        response.init(item.isFloorItem() ? 93 : 83);
        response.appendObject(item);
        session.getRoomInstance().broadcast(response);
    }
}
