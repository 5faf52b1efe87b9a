package org.obrarix.rooms;

import org.obrarix.ObraRix;
import org.obrarix.rooms.instances.RoomInstance;

public class RoomManager {
	public static RoomManager getInstance() {
		return ObraRix.getInstance().getRoomMgr();
	}
	
	public RoomInstance getRoomInstance(int roomId, boolean load) {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public int instances() {
		throw new UnsupportedOperationException("not written yet");
	}
	
	public void stop() {
	}
}
