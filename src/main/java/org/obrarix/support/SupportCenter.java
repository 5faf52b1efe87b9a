/*
 * Carries out moderator actions on live sessions and rooms, records each successful one in
 * support_log, and buffers chat lines for bulk storage. Each issue method looks up its target,
 * acts only if it is found, then writes a log row; when the target is absent it returns false and
 * writes nothing. Ban lookups load support_bans rows and can drop expired ones. Chat lines go into
 * a shared list through addChatlog from any thread, and one worker thread, started by start,
 * flushes that list every 15 seconds under the same lock.
 */
package org.obrarix.support;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.obrarix.ObraRix;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.rooms.instances.RoomInstance;
import org.obrarix.sessions.Session;
import org.obrarix.storage.DatabaseConnection;
import org.obrarix.storage.DatabaseResult;
import org.obrarix.storage.SQLHelper;

public class SupportCenter implements Runnable
{
	private Thread thread;
	/**
	 * Set by start and cleared by stop; the worker loop runs while it is true.
	 */
	private boolean alive;
	
	/**
	 * Shared by callers of addChatlog and the worker thread; both synchronize on the list itself.
	 */
	private List<ChatlogEntry> chatlogStack;
	
	public SupportCenter()
	{
		// The thread is created only once here, and a Java Thread cannot be started twice, so
		// start may be called only once per instance.
		this.thread = new Thread(this, "SupportCenter worker");
		this.chatlogStack = new ArrayList<ChatlogEntry>();
	}
	
	public void start()
	{
		// Set before the thread starts so that the loop's first check sees true.
		this.alive = true;
		this.thread.start();
		
		ObraRix.getInstance().getLogger().info("SupportCenter", "Started worker.");
	}
	
	public void stop()
	{
		this.alive = false;
		this.thread.interrupt();
		
		ObraRix.getInstance().getLogger().info("SupportCenter", "Stopped worker.");
	}
	
	public void onShutdown()
	{
		this.stop();
	}
	
	public void writeSupportLog(int issuerId, int targetId, String action, String message, String extraInfo)
	{
		// The text values are escaped with SQLHelper and quoted, the ids go in unquoted, and the
		// timestamp is the date-time string at call time.
		ObraRix.getInstance().getDb().execute(
			new StringBuilder("INSERT INTO support_log(timestamp,issuer_id,action,target_id,message,extra_info) VALUES('")
				.append(SQLHelper.getDateTimeStr()).append("',").append(issuerId).append(",'").append(SQLHelper.escape(action))
				.append("',").append(targetId).append(",'").append(SQLHelper.escape(message)).append("','").append(SQLHelper.escape(extraInfo))
				.append("')").toString());
	}
	
	public boolean issueUserAlert(int issuerId, int userId, String message, String extraInfo)
	{
		// Only a user with a live session can be alerted; otherwise the result is false and no log
		// row is written.
		Session sess = ObraRix.getInstance().getSessionMgr().getSessionByUserId(userId);
		if(sess == null)
			return false;
		
		sess.sendNotif(message);
		
		this.writeSupportLog(issuerId, userId, "alert", message, extraInfo);
		return true;
	}
	
	public boolean issueUserKick(int issuerId, int userId, String message, String extraInfo)
	{
		Session sess = ObraRix.getInstance().getSessionMgr().getSessionByUserId(userId);
		if(sess == null)
			return false;

		sess.kickFromRoom(message);

		this.writeSupportLog(issuerId, userId, "kick", message, extraInfo);
		return true;
	}
	
	public boolean issueRoomAlert(int issuerId, int roomId, String message, String extraInfo)
	{
		RoomInstance room = ObraRix.getInstance().getRoomMgr().getRoomInstance(roomId, false);
		if(room == null)
			return false;
		
		// The alert is a single server message whose only payload is the text, broadcast to
		// everyone in the room.
		ServerMessage msg = new ServerMessage(161);
		msg.appendStr(message);
		
		room.broadcast(msg);
		
		// The room id goes into the target_id column of the log row.
		this.writeSupportLog(issuerId, roomId, "roomalert", message, extraInfo);
		return true;
	}
	
	public boolean issueRoomKick(int issuerId, int roomId, String message, String extraInfo)
	{
		RoomInstance room = ObraRix.getInstance().getRoomMgr().getRoomInstance(roomId, false);
		if(room == null)
			return false;
		
		room.moderationKick(issuerId, message);
		
		this.writeSupportLog(issuerId, roomId, "roomkick", message, extraInfo);
		return true;
	}
	
	public boolean issueUserBan(int issuerId, int userId, String message, int hours, String extraInfo)
	{
		return false;
	}
	
	public boolean issueIpBan(int issuerId, String ip, String message, int hours, String extraInfo)
	{
		return false;
	}
	
	public List<ModerationBan> getBansForIp(String ip, boolean includeExpired)
	{
		List<ModerationBan> bans = new ArrayList<ModerationBan>(0);
		// Expired bans are filtered in Java after loading rather than in the query, so every row
		// for the IP is parsed.
		DatabaseResult result = ObraRix.getInstance().getDb().query(new StringBuilder().append("SELECT * FROM support_bans WHERE ip='").append(SQLHelper.escape(ip)).append("'").toString());
		while(result.row())
		{
			ModerationBan ban = ModerationBan.parse(result);
			if(!includeExpired && ban.hasExpired())
				continue;
			
			bans.add(ban);
		}

		result.release();
		return bans;
	}
	
	public List<ModerationBan> getBansForUserId(int userId, boolean includeExpired)
	{
		List<ModerationBan> bans = new ArrayList<ModerationBan>(0);
		// Same filtering as getBansForIp, but matched on user_id.
		DatabaseResult result = ObraRix.getInstance().getDb().query(new StringBuilder("SELECT * FROM support_bans WHERE user_id=").append(userId).toString());
		while(result.row())
		{
			ModerationBan ban = ModerationBan.parse(result);
			if(!includeExpired && ban.hasExpired())
				continue;
			
			bans.add(ban);
		}

		result.release();
		return bans;
	}
	
	public void addChatlog(ChatlogEntry entry)
	{
		synchronized(this.chatlogStack)
		{
			// Only appends; nothing is stored until the worker's next pass.
			this.chatlogStack.add(entry);
		}
	}
	
	/**
	 * Pending entries are written only by this loop; once stop interrupts the sleep, the loop
	 * writes what is pending once more and exits.
	 */
	public void run()
	{
		while(this.alive)
		{
			try
			{
				// Sleep for 15 seconds
				Thread.sleep(15000);
			}
			catch(InterruptedException e){}
			
			// The lock is held through the whole database write, so addChatlog callers block until
			// the batch finishes.
			synchronized(this.chatlogStack)
			{
				if(this.chatlogStack.size() > 0)
				{
					DatabaseConnection conn = ObraRix.getInstance().getDb().getConnMgr().getConnection();
					// With no connection available, the list is left intact and tried again on the
					// next pass.
					if(conn != null)
					{
						// Process chatlog
						try(PreparedStatement query = conn.getInnerConnection().prepareStatement("INSERT INTO support_chatlog(user_id,room_id,timestamp,type,text,receiver_id) VALUES (?,?,?,?,?,?)"))
						{
							for(ChatlogEntry entry : this.chatlogStack)
							{
								query.setInt(1,entry.userId);
								query.setInt(2,entry.roomId);
								query.setTimestamp(3,entry.timestamp);
								// The enum constant's name, for example whisper, is stored as
								// text.
								query.setString(4,entry.type.toString());
								query.setString(5,entry.text);

								// A receiver id of 0 is stored as SQL NULL rather than 0.
								if(entry.receiverId == 0)
									query.setNull(6,Types.INTEGER);
								else
									query.setInt(6,entry.receiverId);

								// Add it to the final statement
								query.addBatch();
							}

							// And finally, execute it
							query.executeBatch();
						}
						catch(SQLException ex)
						{
							ObraRix.getInstance().getLogger().error("SupportCenter", "Error bulk inserting chatlog stack!", ex);
						}
						finally
						{
							// The connection is released whether the batch succeeded or threw.
							ObraRix.getInstance().getDb().getConnMgr().releaseConnection(conn);
						}

						// Clean up the stack
						this.chatlogStack.clear();
					}
				}
			}
		}
	}
}
