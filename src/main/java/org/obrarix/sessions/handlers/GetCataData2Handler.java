/*
 * Sends the ids of all item definitions whose interactor is 'present', in ascending order, as a
 * count followed by that many ids. An empty table gives just a count of 0.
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
 * The present wrappings the client may offer: the item definitions whose interactor is a present.
 */
public class GetCataData2Handler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        // The ids are collected first because the count must be written ahead of them, and the
        // result is released before the message is built.
        List<Integer> wrappings = new ArrayList<Integer>();
        DatabaseResult result = ObraRix.getInstance().getDb().query("SELECT id FROM item_definitions WHERE interactor='present' ORDER BY id");

        while (result.row()) {
            wrappings.add(result.getInt("id"));
        }

        result.release();
        response.init(620);
        response.appendInt(wrappings.size());

        for (int definitionId : wrappings) {
            response.appendInt(definitionId);
        }

        session.send(response);
    }
}
