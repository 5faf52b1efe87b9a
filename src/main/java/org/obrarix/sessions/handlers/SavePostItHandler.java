/*
 * Reads an item id and a string, splits the string into a color and a text, and looks the item up
 * in the current room.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

public class SavePostItHandler implements SessionMessageHandler
{
	@Override
	public void handle(Session session, ClientMessage request, ServerMessage response)
	{
		int itemId = request.readInt();
		// A limit of 2 splits only at the first space, so "a b c" gives "a" and "b c".
		String[] data = request.readStr().split(" ", 2);
		session.getRoomInstance().getItem(itemId);
		String color = data[0];
		String newText = data[1];
		// TODO: implement postit color and text checking
	}
}
