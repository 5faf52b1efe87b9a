/*
 * Looks up one page by id and stops silently if it is missing or needs a higher role. Otherwise it
 * sends the page's id, layout and caption, followed by its offers, each written by CatalogItem
 * through appendObject.
 */
package org.obrarix.sessions.handlers;

import java.util.ArrayList;
import java.util.List;

import org.obrarix.ObraRix;
import org.obrarix.catalog.CatalogItem;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.storage.DatabaseResult;

/**
 * Sends one catalog page that the user's role may see, with its offers.
 */
public class GetCatalogPageHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        DatabaseResult result = ObraRix.getInstance().getDb().query("SELECT * FROM catalog_pages WHERE id=? AND min_role<=?",
                request.readInt(), session.getUser().role.id);

        if (!result.row()) {
            result.release();
            return;
        }

        response.init(127);
        response.appendInt(result.getInt("id"));
        response.appendStr(result.getString("layout"));
        response.appendStr(result.getString("caption"));
        // The page id is kept before release so the second query can use it; the same variable
        // then holds the offers' result.
        int pageId = result.getInt("id");
        result.release();
        // Offers are collected first so their count can be written ahead of them.
        List<CatalogItem> items = new ArrayList<CatalogItem>();
        result = ObraRix.getInstance().getDb().query("SELECT * FROM catalog_items WHERE page_id=? ORDER BY id", pageId);

        while (result.row()) {
            // Each row is parsed into a CatalogItem while its result is still open.
            items.add(CatalogItem.parse(result));
        }

        result.release();
        response.appendInt(items.size());

        for (CatalogItem item : items) {
            response.appendObject(item);
        }

        session.send(response);
    }
}
