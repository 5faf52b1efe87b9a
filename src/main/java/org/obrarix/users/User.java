/*
 * Holds one account's data in public fields and writes parts of it back to the users and
 * user_badges tables through the shared database. parse builds a User from a users row.
 * loadBadgesAndTags fills the badge, worn-badge and tag collections. Each save method updates only
 * its own group of columns, keyed by id, so id must be set first. saveBadges writes every badge
 * slot back and clears requiresBadgeUpdate.
 */
package org.obrarix.users;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.obrarix.ObraRix;
import org.obrarix.access.AccessControl;
import org.obrarix.access.UserRole;
import org.obrarix.storage.DatabaseResult;
import org.obrarix.storage.SQLHelper;

public class User {

	public int id;
	public String username;
	public String realName;
	public UserRole role;
	public String figure;
	public char gender;
	public String motto;
	public int credits;
	public int pixels;
	public int homeRoomId;
	public int respect;
	public int dailyRespectPoints;
	public int dailyPetRespectPoints;

	public Map<Integer, Integer> achievements;
	/** Badge code to slot, 0 when the badge is not worn. */
	public Map<String, Byte> badges = new HashMap<String, Byte>();
	/**
	 * Worn badges keyed by slot; the TreeMap keeps them in ascending slot order.
	 */
	public Map<Byte, String> equippedBadges = new TreeMap<Byte, String>();
	public List<String> tags = new ArrayList<String>();
	public boolean requiresBadgeUpdate;
	
	public void saveAppearance() {
		ObraRix.getInstance().getDb().execute("UPDATE users SET figure='" + SQLHelper.escape(figure) + "',gender='" + gender + "',motto='" + SQLHelper.escape(motto) + "' WHERE id=" + id);
	}
	
	public void saveCreditsAndPixels() {
		ObraRix.getInstance().getDb().execute("UPDATE users SET credits=" + credits + ",pixels=" + pixels + " WHERE id=" + id);
	}
	
	public void reloadCreditsAndPixels() {
		DatabaseResult db = ObraRix.getInstance().getDb().query("SELECT credits,pixels FROM users WHERE id=" + id);
    // If no row matches the id, credits and pixels keep their old values.
    if (db.row()) {
    	credits = db.getInt("credits");
    	pixels = db.getInt("pixels");
    }
    db.release();
	}
	
	public void saveMisc() {
		ObraRix.getInstance().getDb().execute("UPDATE users SET homeroom_id=" + homeRoomId + ",respect=" + respect + ",daily_respect_points=" + dailyRespectPoints + "," +
				"daily_petrespect_points=" + dailyPetRespectPoints + " WHERE id=" + id);
	}
	
	/**
	 * Loads the badges, the worn ones by slot, and the tags.
	 */
	public void loadBadgesAndTags() {
		DatabaseResult result = ObraRix.getInstance().getDb().query("SELECT badge,slot FROM user_badges WHERE user_id=?", id);
		// The collections are added to, not cleared, so a second call keeps old entries and adds
		// every tag again.
		while (result.row()) {
			// A badge with slot 0 stays only in badges; any positive slot also puts it into
			// equippedBadges under that slot.
			byte slot = (byte) result.getInt("slot");
			badges.put(result.getString("badge"), slot);
			if (slot > 0)
				equippedBadges.put(slot, result.getString("badge"));
		}
		result.release();
		// Reuses the same variable for the tag query, only after the badge result has been
		// released.
		result = ObraRix.getInstance().getDb().query("SELECT tag FROM user_tags WHERE user_id=?", id);
		while (result.row())
			tags.add(result.getString("tag"));
		result.release();
	}
	
	public void saveBadges() {
		for (Map.Entry<String, Byte> badge : badges.entrySet())
			ObraRix.getInstance().getDb().execute("UPDATE user_badges SET slot=? WHERE user_id=? AND badge=?", badge.getValue(), id, badge.getKey());
		requiresBadgeUpdate = false;
	}
	
	public void updateLastOnline() {
		ObraRix.getInstance().getDb().execute("UPDATE users SET lastonline='" + SQLHelper.getDateTimeStr() + "' WHERE id=" + id);
	}
	
	public static User parse(DatabaseResult row) {
    User user = new User();
    user.id = row.getInt("id");
    user.username = row.getString("username");
    user.realName = row.getString("realname");
    user.role = AccessControl.getInstance().getUserRole(row.getInt("role_id"));
    user.figure = row.getString("figure");
    // Any gender value other than "F" becomes 'M'.
    user.gender = (row.getString("gender").equals("F") ? 'F' : 'M');
    user.motto = row.getString("motto");
    user.credits = row.getInt("credits");
    user.pixels = row.getInt("pixels");
    user.homeRoomId = row.getInt("homeroom_id");
    user.respect = row.getInt("respect");
    user.dailyRespectPoints = row.getInt("daily_respect_points");
    user.dailyPetRespectPoints = row.getInt("daily_petrespect_points");
    return user;
	}
}
