package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.util.FigureValidator;

/**
 * Changes the user's gender and figure; an invalid figure is ignored. The room sees the new look.
 */
public class UpdateLookHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        char gender = request.readStr().toUpperCase().equals("F") ? 'F' : 'M';
        String figure = request.readStr();

        if (FigureValidator.figureIsValid(figure)) {
            session.getUser().gender = gender;
            session.getUser().figure = figure;
            session.getUser().saveAppearance();
            session.sendUserUpdate();
        }
    }
}
