package org.obrarix.rooms.instances;

public class RoomMap {
	public boolean walkable(RoomTile tile, boolean ignoreUsers) {
		throw new UnsupportedOperationException("not written yet");
	}
}
