/*
 * Finishes entering the room the session was loading. It clears the loading entry, adds the user
 * to the room and sends the user list, firing onSendUserInfo for each listed user. It then sends
 * floor items, wall items and the statuses of the room's users, and fires Session.onRoomEnter
 * last.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.events.Event;
import org.obrarix.items.Item;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.instances.RoomInstance;
import org.obrarix.rooms.instances.RoomUser;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Enters the room the user was let into: places the user at the door, then sends the room's users,
 * items and statuses.
 */
public class GetRoomData3Handler implements SessionMessageHandler {
    /** Fired with (the entering session, each RoomUser whose info it is sent). */
    public static final Event onSendUserInfo = new Event();

    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        RoomInstance room = session.getLoadingRoom();

        if (room == null) {
            return;
        }

        session.set("loadingRoom", null);
        room.addUser(session);

        // This runs after addUser, so the count and the list are read once the entering session
        // has been added.
        response.init(28);
        response.appendInt(room.getUsers().size());

        for (RoomUser user : room.getUsers()) {
            response.appendObject(user);
        }

        session.send(response);

        for (RoomUser user : room.getUsers()) {
            onSendUserInfo.fire(session, user);
        }

        // Floor and wall items go in two separate messages. Each count must be written before its
        // items, so the first pass only counts floor items: 5 items with 3 on the floor give
        // counts 3 and 2.
        ServerMessage floorItems = new ServerMessage(32);
        ServerMessage wallItems = new ServerMessage(45);
        int floorCount = 0;

        for (Item item : room.getItems()) {
            floorCount += item.isFloorItem() ? 1 : 0;
        }

        floorItems.appendInt(floorCount);
        wallItems.appendInt(room.getItems().size() - floorCount);

        for (Item item : room.getItems()) {
            (item.isFloorItem() ? floorItems : wallItems).appendObject(item);
        }

        session.send(floorItems);
        session.send(wallItems);
        session.send(room.statusMessage(room.getUsers()));
        Session.onRoomEnter.fire(session, room);
    }
}
