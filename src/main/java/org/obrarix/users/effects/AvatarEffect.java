/*
 * A timed avatar effect owned by a user and mirrored to one user_effects row. The countdown starts
 * only when enable records the moment; getTimeLeft derives the remaining seconds from that moment
 * and totalDuration, and hasExpired treats zero as expired. insert, enable and delete each issue
 * one statement keyed by id, and insert stores the value returned by execute as that id.
 */
package org.obrarix.users.effects;

import org.obrarix.ObraRix;
import org.obrarix.storage.DatabaseResult;
import org.obrarix.storage.SQLHelper;

public class AvatarEffect
{
	// The row in user_effects: a user may hold several copies of one effect.
	public int id;
	public int userId;
	public int effectId;
	public int totalDuration;
	public boolean enabled;
	public long enabledAt;
	
	public int getTimeLeft()
	{
		if(this.enabled)
		{
			// Example: totalDuration 3600 with enabledAt 600500 ms ago gives 600 whole seconds, so
			// 3000 are left; integer division drops the partial second.
			int timeSinceEnabling = (int)((System.currentTimeMillis() - this.enabledAt) / 1000L);
			if(timeSinceEnabling >= this.totalDuration) // timeLeft = totalDuration - timeSinceEnabling
				return 0;
			
			return (this.totalDuration - timeSinceEnabling);
		}
		
		return -1; // Not enabled yet, so the timer has not started
	}
	
	public boolean hasExpired()
	{
		// An effect that is not yet enabled returns -1, so it never counts as expired.
		return (this.getTimeLeft() == 0);
	}
	
	public void enable()
	{
		this.enabled = true;
		this.enabledAt = System.currentTimeMillis();
		
		ObraRix.getInstance().getDb().execute(
			new StringBuilder("UPDATE user_effects SET enabled=1,enabled_at='").append(SQLHelper.formatDate(this.enabledAt)).append("' WHERE id=")
				.append(this.id).toString());
	}
	
	public void insert()
	{
		this.id = ObraRix.getInstance().getDb().execute(
			new StringBuilder("INSERT INTO user_effects(user_id,effect_id,total_duration) VALUES (")
				.append(this.userId).append(",").append(this.effectId).append(",").append(this.totalDuration).append(")").toString());
		
	}
	
	public void delete()
	{
		ObraRix.getInstance().getDb().execute(
			new StringBuilder("DELETE FROM user_effects WHERE id=").append(this.id).toString());
	}
	
	public static AvatarEffect parse(DatabaseResult row)
	{
		AvatarEffect effect = new AvatarEffect();
		effect.id = row.getInt("id");
		effect.userId = row.getInt("user_id");
		effect.effectId = row.getInt("effect_id");
		effect.totalDuration = row.getInt("total_duration");
		effect.enabled = row.getBoolean("enabled");
		if(effect.enabled) effect.enabledAt = row.getTimestamp("enabled_at").getTime();
		return effect;
	}
}
