/*
 * Immutable record of one chat line; SupportCenter queues these through addChatlog and writes them
 * to support_chatlog in batches.
 */
package org.obrarix.support;

import java.sql.Timestamp;

public final class ChatlogEntry
{
	public static enum Type {talk,shout,whisper};
	
	public final int userId, roomId, receiverId;
	public final Timestamp timestamp;
	public final Type type;
	public final String text;
	
	public ChatlogEntry(int userId, int roomId, Type type, String text, int receiverId)
	{
		this.userId = userId;
		this.roomId = roomId;
		this.type = type;
		this.text = text;
		this.receiverId = receiverId;
		// The time is taken at construction, not when the batch is later written.
		this.timestamp = new Timestamp(System.currentTimeMillis());
	}
}
