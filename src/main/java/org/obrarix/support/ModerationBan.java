/*
 * A ban read from one support_bans row, tied to a user id, an IP, or both; parse copies the
 * columns and turns both timestamps into epoch milliseconds so hasExpired can compare them with
 * the current clock.
 */
package org.obrarix.support;

import org.obrarix.net.messages.SerializableObject;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.storage.DatabaseResult;

public class ModerationBan implements SerializableObject
{
	public int id;
	public int userId;
	public String ip;
	public String message;
	public int issuedBy;
	public String extraInfo;
	public long expiresAt;
	public long issuedAt;
	
	public boolean isUserBan()
	{
		// A user id of 0 means the ban is not tied to a user.
		return this.userId != 0;
	}
	
	public boolean isIpBan()
	{
		return this.ip != null;
	}
	
	public boolean hasExpired()
	{
		// Strictly greater, so a ban whose expiry equals the current millisecond still counts as
		// active.
		return System.currentTimeMillis() > this.expiresAt;
	}
	
	public void serialize(ServerMessage msg)
	{
	}
	
	public static ModerationBan parse(DatabaseResult row)
	{
		ModerationBan ban = new ModerationBan();
		ban.id = row.getInt("id");
		ban.userId = row.getInt("user_id");
		ban.ip = row.getString("ip");
		ban.message = row.getString("message");
		ban.expiresAt = row.getTimestamp("expires_at").getTime();
		ban.issuedAt = row.getTimestamp("issued_at").getTime();
		ban.issuedBy = row.getInt("issued_by");
		ban.extraInfo = row.getString("extra_info");
		return ban;
	}
}
