package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Asks to enter a guest room with its password; the room answers whether the user may come in.
 */
public class OpenFlatHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        int roomId = request.readInt();
        session.tryRoom(roomId, request.readStr());
    }
}
