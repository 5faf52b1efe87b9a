/*
 * Reads every recycler reward row, groups the reward definitions by level, and sends message 506:
 * the level count, then for each level its number, its reward count and each reward's sprite and
 * definition id.
 */
package org.obrarix.sessions.handlers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.obrarix.ObraRix;
import org.obrarix.items.ItemDefinition;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.storage.DatabaseResult;

/**
 * Sends the recycler's rewards by level: each level with its rewards' sprites and definition ids.
 */
public class GetRecyclerRewardsHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        // The TreeMap writes levels out in ascending order; within a level, rewards keep the
        // query's definition_id order.
        Map<Integer, List<ItemDefinition>> levels = new TreeMap<Integer, List<ItemDefinition>>();
        DatabaseResult result = ObraRix.getInstance().getDb().query("SELECT * FROM recycler_rewards ORDER BY level,definition_id");

        while (result.row()) {
            // The first row of a level creates its list and later rows of that level append to it;
            // rows (1,10), (1,12), (2,5) give level 1 with two rewards and level 2 with one.
            levels.computeIfAbsent(result.getInt("level"), level -> new ArrayList<ItemDefinition>()).add(ItemDefinition.get(result.getInt("definition_id")));
        }

        result.release();
        response.init(506);
        response.appendInt(levels.size());

        for (Map.Entry<Integer, List<ItemDefinition>> level : levels.entrySet()) {
            response.appendInt(level.getKey());
            response.appendInt(level.getValue().size());

            for (ItemDefinition definition : level.getValue()) {
                response.appendStr(definition.sprite);
                response.appendInt(definition.id);
            }
        }

        session.send(response);
    }
}
