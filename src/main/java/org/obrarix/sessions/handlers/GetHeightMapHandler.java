/*
 * Sends message 31 with the heightmap string of the model of the room the session is still
 * loading.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.instances.RoomInstance;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Sends the heightmap of the room being loaded, a row a line.
 */
public class GetHeightMapHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        RoomInstance room = session.getLoadingRoom();

        // Without a loading room there is no model to read, so the request is dropped and no reply
        // is sent.
        if (room == null) {
            return;
        }

        response.init(31);
        response.appendStr(room.getModel().getHeightmap());
        session.send(response);
    }
}
