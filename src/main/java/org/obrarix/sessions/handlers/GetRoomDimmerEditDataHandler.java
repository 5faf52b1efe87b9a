/*
 * Sends the current room's dimmer presets to a room owner: the preset count, the active preset,
 * then each preset's number, type, color and intensity.
 */
package org.obrarix.sessions.handlers;

import org.obrarix.items.roomdimmer.RoomDimmerData;
import org.obrarix.net.messages.ClientMessage;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.sessions.SessionMessageHandler;

public class GetRoomDimmerEditDataHandler implements SessionMessageHandler {
    @Override
    public void handle(Session session, ClientMessage request, ServerMessage response) {
        RoomDimmerData dimmer = (RoomDimmerData) session.getRoomInstance().get("roomDimmer");

        // Non-owners, and rooms with no stored dimmer data, get no reply.
        if (dimmer == null || !session.getRoomUser().hasRoomOwner) {
            return;
        }

        response.init(365);
        response.appendInt(dimmer.presets.length);
        response.appendInt(dimmer.currentPreset);

        for (int x = 0; x < dimmer.presets.length; x++) {
            // Numbers are 1-based, so presets[0] goes out as 1. The type is 2 for background-only
            // presets and 1 otherwise.
            response.appendInt(x + 1);
            response.appendInt(dimmer.presets[x].backgroundOnly ? 2 : 1);
            response.appendStr(dimmer.presets[x].color);
            response.appendInt(dimmer.presets[x].intensity);
        }

        session.send(response);
    }
}
