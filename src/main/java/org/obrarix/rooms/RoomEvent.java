package org.obrarix.rooms;

import org.obrarix.net.messages.SerializableObject;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.storage.SQLHelper;

/**
 * An event the owner runs in a loaded room, until it stops or the room unloads.
 */
public class RoomEvent implements SerializableObject {
	public int category;
	public String name;
	public String description;
	public String tags;
	public final String startedAt = SQLHelper.getDateTimeStr();
	
	public void serialize(ServerMessage msg) {
		msg.appendInt(category);
		msg.appendStr(name);
		msg.appendStr(description);
		msg.appendStr(tags);
		msg.appendStr(startedAt);
	}
}
