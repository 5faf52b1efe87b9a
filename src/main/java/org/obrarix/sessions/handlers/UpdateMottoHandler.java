/*
 * Replaces the motto with the filtered text, persists it with the other appearance fields through
 * saveAppearance, and pushes the change with sendUserUpdate, as UpdateLookHandler does for figure
 * and gender.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.util.SecurityUtil;

/**
 * Changes the user's motto; the room sees it.
 */
public class UpdateMottoHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        session.getUser().motto = SecurityUtil.filterStr(request.readStr());
        session.getUser().saveAppearance();
        session.sendUserUpdate();
    }
}
