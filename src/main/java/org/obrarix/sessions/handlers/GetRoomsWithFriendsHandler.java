/*
 * Collects the rooms the user's buddies are in now by reading the buddy ids from the database and
 * checking each buddy's live session, then sends those rooms through RoomInfo.sendList.
 */
package org.obrarix.sessions.handlers;

import java.util.ArrayList;
import java.util.List;

import org.obrarix.ObraRix;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.RoomInfo;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.storage.DatabaseResult;

/**
 * Lists the rooms the user's buddies are in now.
 */
public class GetRoomsWithFriendsHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        List<RoomInfo> rooms = new ArrayList<RoomInfo>();
        DatabaseResult result = ObraRix.getInstance().getDb().query("SELECT buddy_id FROM messenger_friendships WHERE user_id=?", session.getUser().id);

        while (result.row()) {
            Session buddy = ObraRix.getInstance().getSessionMgr().getSessionByUserId(result.getInt("buddy_id"));

            // Buddies with no session or outside a room are skipped, and a room already in the
            // list is not added again; the rooms keep the order of the buddy rows.
            if (buddy != null && buddy.inRoom() && !rooms.contains(buddy.getRoomInstance().getInfo())) {
                rooms.add(buddy.getRoomInstance().getInfo());
            }
        }

        result.release();
        RoomInfo.sendList(session, rooms);
    }
}
