/*
 * Answers a pet info request with message 601, built from a new Pet that has only the requested id
 * set. Every other field goes out as the Pet constructor leaves it.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.items.pets.Pet;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

public class GetPetInfoHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        int petId = request.readInt();
        Pet pet = new Pet();
        pet.id = petId;
        response.init(601);
        response.appendInt(pet.id);
        response.appendStr(pet.name);
        response.appendInt(pet.level);
        response.appendInt(Pet.MAX_LEVEL);
        response.appendInt(pet.experience);
        // Reads the Pet.LEVELS entry one past the current level, so pet.level must be below the
        // array's last index.
        response.appendInt(Pet.LEVELS[pet.level + 1]);
        response.appendInt(pet.energy);
        response.appendInt(100);
        response.appendInt(pet.nutrition);
        response.appendInt(150);
        response.appendStr(pet.getFigure());
        response.appendInt(pet.respect);
        response.appendInt(pet.ownerId);
        response.appendInt(pet.getAgeInDays());
        response.appendStr(pet.ownerName);
        session.send(response);
    }
}
