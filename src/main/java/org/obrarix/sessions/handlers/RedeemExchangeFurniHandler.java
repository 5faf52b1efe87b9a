/*
 * Turns an item in the current room into credits for a user with room rights: it picks up the
 * item, adds the value to the user's credits, saves, sends the new balance, then deletes the item.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.items.Item;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

public class RedeemExchangeFurniHandler implements SessionMessageHandler
{
	@Override
	public void handle(Session session, ClientMessage request, ServerMessage response)
	{
		int itemId = request.readInt();
		
		if(!session.getRoomUser().hasRoomRights) return;
		
		Item item = session.getRoomInstance().getItem(itemId);
		
		if(item != null && item.is('N'))
		{
			session.getRoomInstance().pickupItem(itemId, session);
			// customData holds the amount as text, so an item whose customData is "10" adds 10
			// credits.
			session.getUser().credits += Integer.parseInt(item.customData);
			session.getUser().saveCreditsAndPixels();
			session.sendCreditBalance();
			item.delete();
		}
	}
}
