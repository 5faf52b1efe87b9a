package org.obrarix.rooms.instances;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import org.obrarix.items.Item;
import org.obrarix.rooms.RoomModel;

/**
 * The floor of a loaded room: the model's tiles, with the floor items and users standing on them.
 */
public class RoomMap {
	private final RoomInstance m_room;
	private final RoomModel m_model;
	
	public RoomMap(RoomInstance room, RoomModel model) {
		m_room = room;
		m_model = model;
	}
	
	public boolean valid(RoomTile tile) {
		return tile.y >= 0 && tile.y < m_model.rows.length && tile.x >= 0 && tile.x < m_model.rows[tile.y].length()
				&& m_model.rows[tile.y].charAt(tile.x) != 'x';
	}
	
	public String height(RoomTile tile) {
		return valid(tile) ? m_model.rows[tile.y].charAt(tile.x) + ".0" : "0.0";
	}
	
	/**
	 * Whether a user may stand on the tile: on the floor, under no item that cannot be walked on, and
	 * (unless users are ignored) free of users.
	 */
	public boolean walkable(RoomTile tile, boolean ignoreUsers) {
		if (!valid(tile))
			return false;
		for (Item item : m_room.getItems()) {
			if (item.isFloorItem() && item.x == tile.x && item.y == tile.y && !item.is('W'))
				return false;
		}
		if (!ignoreUsers) {
			for (RoomUser user : m_room.getUsers()) {
				if (user.at(tile))
					return false;
			}
		}
		return true;
	}
	
	/**
	 * The first step of a shortest path from one tile to another, going around what cannot be
	 * walked; null when there is none. The goal itself may be entered anyway when asked to.
	 */
	public RoomTile nextStep(RoomTile from, RoomTile goal, boolean enterGoal) {
		Map<RoomTile, RoomTile> cameFrom = new HashMap<RoomTile, RoomTile>();
		ArrayDeque<RoomTile> queue = new ArrayDeque<RoomTile>();
		cameFrom.put(from, from);
		queue.add(from);
		while (!queue.isEmpty()) {
			RoomTile tile = queue.poll();
			if (tile.equals(goal)) {
				while (!cameFrom.get(tile).equals(from))
					tile = cameFrom.get(tile);
				return tile;
			}
			for (int dx = -1; dx <= 1; dx++) {
				for (int dy = -1; dy <= 1; dy++) {
					RoomTile next = new RoomTile(tile.x + dx, tile.y + dy);
					if (!cameFrom.containsKey(next) && (walkable(next, false) || (enterGoal && next.equals(goal)))) {
						cameFrom.put(next, tile);
						queue.add(next);
					}
				}
			}
		}
		return null;
	}
}
