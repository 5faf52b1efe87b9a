package org.obrarix.rooms;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.obrarix.ObraRix;
import org.obrarix.rooms.instances.RoomInstance;

/**
 * Keeps the rooms loaded in memory and runs their pulses.
 */
public class RoomManager {
	private final Map<Integer, RoomInstance> m_instances = new ConcurrentHashMap<Integer, RoomInstance>();
	private final ScheduledExecutorService m_pulseTimer = Executors.newSingleThreadScheduledExecutor();
	
	public static RoomManager getInstance() {
		return ObraRix.getInstance().getRoomMgr();
	}
	
	/**
	 * Returns the loaded room, loading it first when asked to; null when it is not there.
	 */
	public synchronized RoomInstance getRoomInstance(int roomId, boolean load) {
		RoomInstance instance = m_instances.get(roomId);
		if (instance == null && load) {
			RoomInfo info = RoomInfo.load(roomId);
			RoomModel model = info != null ? RoomModel.load(info.model) : null;
			if (model == null)
				return null;
			instance = new RoomInstance(info, model);
			instance.start(m_pulseTimer);
			m_instances.put(roomId, instance);
		}
		return instance;
	}
	
	/**
	 * Unloads an empty room.
	 */
	public synchronized void unload(RoomInstance instance) {
		if (instance.getUsers().isEmpty()) {
			m_instances.remove(instance.getInfo().id);
			instance.stop();
		}
	}
	
	public Collection<RoomInstance> getInstances() {
		return m_instances.values();
	}
	
	public int instances() {
		return m_instances.size();
	}
	
	public void stop() {
		m_pulseTimer.shutdownNow();
	}
}
