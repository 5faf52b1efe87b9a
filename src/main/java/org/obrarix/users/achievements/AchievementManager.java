/*
 * Caches achievement definitions by id and stores each user's achievement levels in the database.
 * Unlocking clamps the level, replaces the user's stored row, credits that level's pixels and
 * saves them. For an online user it then updates the session's achievement map and sends message
 * 437 plus a pixels notification. The cache is empty until reload runs.
 */
package org.obrarix.users.achievements;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.obrarix.ObraRix;
import org.obrarix.net.messages.ServerMessage;
import org.obrarix.sessions.Session;
import org.obrarix.storage.DatabaseResult;
import org.obrarix.storage.SQLDatabase;
import org.obrarix.users.User;

public class AchievementManager
{
	/**
	 * Keyed by Achievement.id; reload clears and refills it while holding this map's lock.
	 */
	private Map<Integer,Achievement> m_achievements = new HashMap<Integer,Achievement>();
	
	public void reload()
	{
		synchronized (m_achievements)
		{
			m_achievements.clear();
			DatabaseResult result = ObraRix.getInstance().getDb().
				query("SELECT * FROM achievements");
			while (result.row())
			{
				Achievement ach = Achievement.parse(result);
				m_achievements.put(ach.id, ach);
			}
			result.release();
			ObraRix.getInstance().getLogger().info("AchievementMgr", String.
				format("Reloaded %d achievements.", achievements()));
		}
	}

	/**
	 * Returns null for an id that is not cached; unlockAchievementForUser relies on this and
	 * returns early without changing anything.
	 */
	public Achievement getAchievement(int achievementId)
	{
		return m_achievements.get(achievementId);
	}

	public Collection<Achievement> getAllAchievements()
	{
		return m_achievements.values();
	}

	public Map<Integer,Integer> getAchievementsForUser(int userId)
	{
		HashMap<Integer,Integer> achs = new HashMap<Integer,Integer>();
		DatabaseResult result = ObraRix.getInstance().getDb().
			query("SELECT achievement_id,level FROM user_achievements WHERE user_id=" + userId);
		while (result.row())
			achs.put(result.getInt("achievement_id"), result.getInt("level"));
		result.release();
		return achs;
	}

	public void unlockAchievementForUser(int userId, int achievementId)
	{
		unlockAchievementForUser(userId, achievementId, Achievement.START_LEVEL);
	}

	public void unlockAchievementForUser(int userId, int achievementId, int level)
	{
		User user = ObraRix.getInstance().getUserMgr().getUserById(userId, true);
		Achievement ach = getAchievement(achievementId);
		if (user == null || ach == null)
			return;
		// Levels above maxLevel are clamped, so level 7 with maxLevel 5 stores and rewards level
		// 5; lower levels are kept as given.
		if (level > ach.maxLevel)
			level = ach.maxLevel;
		int pixels = ach.getPixels(level);
		SQLDatabase db = ObraRix.getInstance().getDb();
		// Deleting first means that unlocking again replaces the user's earlier row for this
		// achievement instead of adding a second one.
		db.execute("DELETE FROM user_achievements WHERE user_id=" + userId +
			" AND achievement_id=" + achievementId);
		db.execute("INSERT INTO user_achievements(user_id,achievement_id,level) " +
			"VALUES (" + userId + "," + achievementId + "," + level + ")");
		user.pixels += pixels;
		user.saveCreditsAndPixels();
		Session session = ObraRix.getInstance().getSessionMgr().getSessionByUserId(userId);
		if (session != null)
		{
			session.getUser().achievements.put(achievementId, level);
			ServerMessage msg = new ServerMessage(437);
			msg.appendInt(achievementId);
			msg.appendInt(level);
			msg.appendStr(ach.getBadge(level));
			// The last string is the previous level's badge and is empty at the start level, so
			// level 3 sends the badges for levels 3 and 2.
			if (level == Achievement.START_LEVEL)
				msg.appendStr("");
			else
				msg.appendStr(ach.getBadge(level - 1));
			session.send(msg);
			session.sendPixelsAddedNotif(pixels);
		}
	}

	public int achievements()
	{
		return m_achievements.size();
	}
}
