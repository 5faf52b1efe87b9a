/*
 * Sends message 5 with the session user's fields in a fixed order: id, username, figure, gender,
 * motto and real name as strings, then respect and the two daily respect point counters.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

/**
 * Sends the user's own data.
 */
public class GetUserInfoHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        response.init(5);
        // The id and the gender character are turned into strings before appending, unlike the
        // three counters at the end.
        response.appendStr(Integer.toString(session.getUser().id));
        response.appendStr(session.getUser().username);
        response.appendStr(session.getUser().figure);
        response.appendStr(Character.toString(session.getUser().gender));
        response.appendStr(session.getUser().motto);
        response.appendStr(session.getUser().realName);
        response.appendInt(session.getUser().respect);
        response.appendInt(session.getUser().dailyRespectPoints);
        response.appendInt(session.getUser().dailyPetRespectPoints);
        session.send(response);
    }
}
