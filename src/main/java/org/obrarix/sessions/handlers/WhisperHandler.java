package org.obrarix.sessions.handlers;

import org.obrarix.ObraRix;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.instances.RoomUser;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.support.ChatlogEntry;
import org.obrarix.util.SecurityUtil;

/**
 * Whispers to a user in the room: the target's name, a space, the text. Only the target and the
 * sender hear it; text that is a chat command is handled and not said.
 */
public class WhisperHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        String[] data = SecurityUtil.filterStr(request.readStr()).split(" ", 2);

        if (!session.inRoom() || data.length < 2 || ObraRix.getInstance().getChatCmdMgr().parseAndHandleCommand(session, data[1])) {
            return;
        }

        for (RoomUser target : session.getRoomInstance().getUsers()) {
            if (target.getUser().username.equalsIgnoreCase(data[0])) {
                session.getRoomInstance().chat(session, ChatlogEntry.Type.whisper, data[1], target);
            }
        }
    }
}
