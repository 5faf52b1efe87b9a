/*
 * Acts only when RoomInfo.getOwned returns a room for this session. It empties any live instance,
 * returns the room's items, deletes its rights and the room row, and then refreshes the
 * inventories of item owners who are online.
 */
package org.obrarix.sessions.handlers;

import java.util.ArrayList;
import java.util.List;

import org.obrarix.ObraRix;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.RoomInfo;
import org.obrarix.rooms.instances.RoomInstance;
import org.obrarix.rooms.instances.RoomUser;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.storage.DatabaseResult;

/**
 * Deletes a room of the owner's: its users leave, its items go back to their owners' inventories.
 */
public class DeleteRoomHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        RoomInfo info = RoomInfo.getOwned(request.readInt(), session);

        if (info == null) {
            return;
        }

        // A null instance means there are no users to remove.
        RoomInstance room = ObraRix.getInstance().getRoomMgr().getRoomInstance(info.id, false);

        if (room != null) {
            for (RoomUser user : room.getUsers()) {
                room.removeUser(user.getSession());
            }
        }

        // Owners are gathered before the update, because afterwards the items no longer carry this
        // room id.
        List<Integer> owners = new ArrayList<Integer>();
        DatabaseResult result = ObraRix.getInstance().getDb().query("SELECT DISTINCT owner_id FROM items WHERE room_id=?", info.id);

        while (result.row()) {
            owners.add(result.getInt("owner_id"));
        }

        result.release();
        // Setting room_id to 0 returns the items to their owners' inventories; this runs before
        // the room row is deleted.
        ObraRix.getInstance().getDb().execute("UPDATE items SET room_id=0 WHERE room_id=?", info.id);
        ObraRix.getInstance().getDb().execute("DELETE FROM room_rights WHERE room_id=?", info.id);
        ObraRix.getInstance().getDb().execute("DELETE FROM rooms WHERE id=?", info.id);

        // Only owners with a live session are refreshed.
        for (int ownerId : owners) {
            Session owner = ObraRix.getInstance().getSessionMgr().getSessionByUserId(ownerId);

            if (owner != null) {
                owner.getItemInventory().update();
            }
        }
    }
}
