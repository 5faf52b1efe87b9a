/*
 * Sends the session's pet inventory as message 600: the pet count, then each pet's id, name and
 * figure, and a false flag.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.items.pets.Pet;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

public class GetPetsInventoryHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        response.init(600);
        // The count comes from the same collection the loop walks, so the two must agree.
        response.appendInt(session.getItemInventory().getPets().size());

        for (Pet pet : session.getItemInventory().getPets()) {
            response.appendInt(pet.id);
            response.appendStr(pet.name);
            response.appendStr(pet.getFigure());
            response.appendBool(false);
        }

        session.send(response);
    }
}
