package org.obrarix.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps its listeners in the order they were added and fires them with (subject, args).
 */
public class Event {
	private final List<EventListener> m_listeners = new CopyOnWriteArrayList<EventListener>();
	
	public void addListener(EventListener listener) {
		m_listeners.add(listener);
	}
	
	public void removeListener(EventListener listener) {
		m_listeners.remove(listener);
	}
	
	public void fire(Object subject, Object args) {
		for (EventListener listener : m_listeners)
			listener.handle(subject, args);
	}
}
