package org.obrarix.rooms;

import org.obrarix.ObraRix;
import org.obrarix.storage.DatabaseResult;

/**
 * A room's floor: rows of the heightmap split at '|', 'x' where nobody can stand, and the door.
 */
public class RoomModel {
	public String name;
	public String[] rows;
	public int doorX, doorY, doorDir;
	
	public static RoomModel load(String name) {
		DatabaseResult result = ObraRix.getInstance().getDb().query("SELECT * FROM room_models WHERE name=?", name);
		RoomModel model = null;
		if (result.row()) {
			model = new RoomModel();
			model.name = name;
			model.rows = result.getString("heightmap").split("\\|");
			model.doorX = result.getInt("door_x");
			model.doorY = result.getInt("door_y");
			model.doorDir = result.getInt("door_dir");
		}
		result.release();
		return model;
	}
	
	/**
	 * The heightmap as the client reads it, a row a line.
	 */
	public String getHeightmap() {
		return String.join("\r", rows) + "\r";
	}
}
