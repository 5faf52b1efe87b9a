/*
 * Reads an int, a figure string and a gender string from the request, in that order, and passes
 * the figure to the figure validator.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.util.FigureValidator;

public class SaveWardrobeHandler implements SessionMessageHandler
{
	@Override
	public void handle(Session session, ClientMessage request, ServerMessage response)
	{
		request.readInt();
		String figure = request.readStr();
		// The comparison ignores case, so "f" or "F" gives 'F' and any other text gives 'M'.
		char gender = request.readStr().toUpperCase().equals("F") ? 'F' : 'M';
		FigureValidator.figureIsValid(figure);
		// TODO: implement wardrobe saving
	}
}
