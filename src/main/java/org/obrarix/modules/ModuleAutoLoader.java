/*
 * Holds the event listeners and message handlers that a module registers, and attaches them all in
 * apply and detaches them in unapply. Listeners are kept as a list of pairs, so one event can
 * carry several listeners. Handlers are keyed by message id, so registering a second handler under
 * the same id replaces the first.
 */
package org.obrarix.modules;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.obrarix.events.Event;
import org.obrarix.events.EventListener;
import org.obrarix.sessions.SessionMessageHandler;
import org.obrarix.sessions.SessionMessageHandlerRegistry;

/**
 * Collects what a module registers in its constructor; the ModuleManager applies it on load.
 */
public class ModuleAutoLoader {
	private final List<Map.Entry<Event, EventListener>> m_listeners = new ArrayList<Map.Entry<Event, EventListener>>();
	private final Map<Integer, SessionMessageHandler> m_handlers = new HashMap<Integer, SessionMessageHandler>();
	
	public void eventListener(Event event, EventListener listener) {
		m_listeners.add(Map.entry(event, listener));
	}
	
	public void msgHandler(int msgId, SessionMessageHandler handler) {
		m_handlers.put(msgId, handler);
	}
	
	/**
	 * Message handlers replace the core ones under the same ids.
	 */
	void apply() {
		for (Map.Entry<Event, EventListener> entry : m_listeners)
			entry.getKey().addListener(entry.getValue());
		for (Map.Entry<Integer, SessionMessageHandler> entry : m_handlers.entrySet())
			SessionMessageHandlerRegistry.register(entry.getKey(), entry.getValue());
	}
	
	void unapply() {
		for (Map.Entry<Event, EventListener> entry : m_listeners)
			entry.getKey().removeListener(entry.getValue());
		// Unregisters by message id alone, without passing the handler that this module
		// registered.
		for (Integer msgId : m_handlers.keySet())
			SessionMessageHandlerRegistry.unregister(msgId);
	}
}
