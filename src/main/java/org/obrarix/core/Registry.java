package org.obrarix.core;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A table of entries by key, safe to read while another thread registers.
 */
public class Registry<K, V> {
	private final Map<K, V> m_entries = new ConcurrentHashMap<K, V>();
	
	public void register(K key, V value) {
		m_entries.put(key, value);
	}
	
	public void unregister(K key) {
		m_entries.remove(key);
	}
	
	public V lookup(K key) {
		return m_entries.get(key);
	}
	
	public Set<Map.Entry<K, V>> getEntries() {
		return m_entries.entrySet();
	}
}
