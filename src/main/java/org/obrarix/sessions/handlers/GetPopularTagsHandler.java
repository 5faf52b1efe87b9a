/*
 * Counts how often each tag appears across all rooms with a non-empty tags column, then sends the
 * top 50 as message 452, each tag followed by its count.
 */
package org.obrarix.sessions.handlers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.obrarix.ObraRix;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.storage.DatabaseResult;

/**
 * Lists the tags most used on rooms, the most used first, each with its count.
 */
public class GetPopularTagsHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        Map<String, Integer> counts = new HashMap<String, Integer>();
        DatabaseResult result = ObraRix.getInstance().getDb().query("SELECT tags FROM rooms WHERE tags<>''");

        while (result.row()) {
            // Tags are stored comma-separated and each piece is trimmed before counting, so
            // "music, games" and "music,games" both add 1 to "music" and 1 to "games".
            for (String tag : result.getString("tags").split(",")) {
                counts.merge(tag.trim(), 1, Integer::sum);
            }
        }

        result.release();
        List<Map.Entry<String, Integer>> tags = new ArrayList<Map.Entry<String, Integer>>(counts.entrySet());
        // Highest count first, with ties broken alphabetically, so the cut at 50 is deterministic;
        // two tags with 3 uses each sort as "art" before "zoo".
        tags.sort(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
        tags = tags.subList(0, Math.min(tags.size(), 50));
        response.init(452);
        response.appendInt(tags.size());

        for (Map.Entry<String, Integer> tag : tags) {
            response.appendStr(tag.getKey());
            response.appendInt(tag.getValue());
        }

        session.send(response);
    }
}
