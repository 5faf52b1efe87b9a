package org.obrarix.sessions.handlers;

import org.obrarix.ObraRix;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.support.ChatlogEntry;
import org.obrarix.util.SecurityUtil;

/**
 * Shouts a line to the room; text that is a chat command is handled and not said.
 */
public class ShoutHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        String text = SecurityUtil.filterStr(request.readStr());

        if (session.inRoom() && !ObraRix.getInstance().getChatCmdMgr().parseAndHandleCommand(session, text)) {
            session.getRoomInstance().chat(session, ChatlogEntry.Type.shout, text, null);
        }
    }
}
