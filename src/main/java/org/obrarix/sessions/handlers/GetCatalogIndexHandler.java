/*
 * Builds the catalog tree from one query. Rows are grouped by parent id, and appendPages then
 * writes the pages depth first starting from parent 0, each page as its id, its caption and its
 * own children.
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
 * Sends the tree of catalog pages that the user's role may see: each page's id, caption and
 * children.
 */
public class GetCatalogIndexHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        Map<Integer, List<Integer>> children = new HashMap<Integer, List<Integer>>();
        Map<Integer, String> captions = new HashMap<Integer, String>();
        DatabaseResult result = ObraRix.getInstance().getDb().query("SELECT id,parent_id,caption FROM catalog_pages WHERE min_role<=? ORDER BY id",
                session.getUser().role.id);

        while (result.row()) {
            // Within each parent, pages keep id order because the query sorts by id.
            children.computeIfAbsent(result.getInt("parent_id"), parent -> new ArrayList<Integer>()).add(result.getInt("id"));
            captions.put(result.getInt("id"), result.getString("caption"));
        }

        result.release();
        response.init(126);
        // The roots are the pages with parent_id 0; a page whose parent is filtered out by
        // min_role is never reached, and neither are its children.
        appendPages(response, 0, children, captions);
        session.send(response);
    }

    private void appendPages(ServerMessage msg, int parentId, Map<Integer, List<Integer>> children, Map<Integer, String> captions) {
        // A page with no children still writes a count of 0, which ends that branch. For example,
        // a single root 1 with a child 5 writes 1, 1, caption, 1, 5, caption, 0.
        List<Integer> pages = children.getOrDefault(parentId, new ArrayList<Integer>());
        msg.appendInt(pages.size());

        for (int pageId : pages) {
            msg.appendInt(pageId);
            msg.appendStr(captions.get(pageId));
            appendPages(msg, pageId, children, captions);
        }
    }
}
