/*
 * An immutable tile coordinate, used as a key in RoomMap's path search.
 */
package org.obrarix.rooms.instances;

public class RoomTile {
	public final int x, y;
	
	public RoomTile(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	@Override
	public boolean equals(Object obj) {
		return obj instanceof RoomTile && ((RoomTile) obj).x == x && ((RoomTile) obj).y == y;
	}
	
	@Override
	public int hashCode() {
		// Distinct for y from 0 to 999, e.g. (2,5) gives 2005.
		return x * 1000 + y;
	}
}
