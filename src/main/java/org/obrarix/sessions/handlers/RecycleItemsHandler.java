/*
 * Checks every listed item against the session's inventory before touching anything and loads the
 * whole reward table. Only when both lists are non-empty does it delete the items and create one
 * present holding a randomly chosen reward definition. The reply carries the new present's id.
 */
package org.obrarix.sessions.handlers;

import java.util.ArrayList;
import java.util.List;

import org.obrarix.ObraRix;
import org.obrarix.items.Item;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.storage.DatabaseResult;
import org.obrarix.util.RandomUtil;

/**
 * Recycles items of the user's inventory (a count, then each id): they are removed, and one reward
 * drawn from the recycler's rewards arrives in a present.
 */
public class RecycleItemsHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        List<Item> items = new ArrayList<Item>();

        for (int count = request.readInt(); count > 0; count--) {
            Item item = session.getItemInventory().getItem(request.readInt());

            // An unknown id, or the same id listed twice, drops the whole request, so a partly
            // valid list deletes nothing.
            if (item == null || items.contains(item)) {
                return;
            }

            items.add(item);
        }

        List<Integer> rewards = new ArrayList<Integer>();
        DatabaseResult result = ObraRix.getInstance().getDb().query("SELECT definition_id FROM recycler_rewards");

        while (result.row()) {
            rewards.add(result.getInt("definition_id"));
        }

        // The result is released before any early return, so its pooled connection goes back to
        // the manager.
        result.release();

        // A count of zero or below leaves the item list empty; an empty reward table also stops
        // the recycling.
        if (items.isEmpty() || rewards.isEmpty()) {
            return;
        }

        for (Item item : items) {
            item.delete();
        }

        int presentId = Item.createPresent(session.getUser().id, rewards.get(RandomUtil.getInt(0, rewards.size() - 1)), 1, "");
        response.init(508);
        response.appendInt(1);
        response.appendInt(presentId);
        session.send(response);
    }
}
