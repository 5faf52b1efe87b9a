package org.obrarix.sessions.handlers;

import org.obrarix.events.Event;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

public class GetRoomData3Handler implements SessionMessageHandler {
    /** Fired with (the entering session, each RoomUser whose info it is sent). */
    public static final Event onSendUserInfo = new Event();

    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        throw new UnsupportedOperationException("not written yet");
    }
}
