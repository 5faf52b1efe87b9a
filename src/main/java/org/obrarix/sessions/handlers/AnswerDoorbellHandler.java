/*
 * Answers a doorbell: a user with rights in the current room either lets the named waiting user in
 * or sends them message 131. The waiting session must still hold this room's id under its
 * "doorbell" key.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.ObraRix;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * A user with rights lets the named user in, who rang the doorbell of this room, or turns them away.
 */
public class AnswerDoorbellHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        String username = request.readStr();
        boolean allow = request.readBool();

        if (!session.inRoom() || !session.getRoomUser().hasRoomRights) {
            return;
        }

        Session waiting = ObraRix.getInstance().getSessionMgr().getSessionByUsername(username);
        Integer roomId = session.getRoomInstance().getInfo().id;

        // The id is boxed so equals can compare it with the stored Object; a user who never rang,
        // or rang at another room, is ignored.
        if (waiting == null || !roomId.equals(waiting.get("doorbell"))) {
            return;
        }

        // Cleared before answering, so a second answer finds no match.
        waiting.set("doorbell", null);

        if (allow) {
            session.getRoomInstance().letIn(waiting);
        } else {
            waiting.send(new ServerMessage(131));
        }
    }
}
