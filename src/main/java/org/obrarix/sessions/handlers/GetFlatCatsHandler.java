/*
 * Sends the room categories whose min_role is at or below the user's role id, as a count followed
 * by id and name pairs in id order.
 */
package org.obrarix.sessions.handlers;

import java.util.ArrayList;
import java.util.List;

import org.obrarix.ObraRix;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.storage.DatabaseResult;

/**
 * Lists the room categories that the user's role may use.
 */
public class GetFlatCatsHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        // Two parallel lists stay aligned because each row adds to both, so index x in one matches
        // index x in the other.
        List<Integer> ids = new ArrayList<Integer>();
        List<String> names = new ArrayList<String>();
        DatabaseResult result = ObraRix.getInstance().getDb().query("SELECT id,name FROM room_categories WHERE min_role<=? ORDER BY id", session.getUser().role.id);

        while (result.row()) {
            ids.add(result.getInt("id"));
            names.add(result.getString("name"));
        }

        result.release();
        // A role that no category allows gets a count of 0 and no pairs.
        response.init(221);
        response.appendInt(ids.size());

        for (int x = 0; x < ids.size(); x++) {
            response.appendInt(ids.get(x));
            response.appendStr(names.get(x));
        }

        session.send(response);
    }
}
