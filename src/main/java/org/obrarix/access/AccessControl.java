/*
 * Holds the role table that createInstance builds and getUserRole serves. reload reads roles and
 * then their rights into a fresh map and swaps it into the shared one under its lock, so readers
 * never see a half-filled table.
 */
package org.obrarix.access;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.obrarix.ObraRix;
import org.obrarix.storage.DatabaseResult;

/**
 * The roles and their rights, loaded from the roles and role_rights tables.
 */
public class AccessControl {
	private static AccessControl instance;
	private final Map<Integer, UserRole> m_roles = new HashMap<Integer, UserRole>();
	
	public static AccessControl getInstance() {
		return instance;
	}
	
	public static void createInstance() {
		instance = new AccessControl();
		instance.reload();
	}
	
	public void reload() {
		// Rows gather in a local map first, so the shared map stays locked only for the brief
		// swap.
		Map<Integer, UserRole> roles = new HashMap<Integer, UserRole>();
		DatabaseResult result = ObraRix.getInstance().getDb().query("SELECT id,name FROM roles");
		while (result.row())
			roles.put(result.getInt("id"), new UserRole(result.getInt("id"), result.getString("name"), new HashSet<String>()));
		result.release();
		result = ObraRix.getInstance().getDb().query("SELECT role_id,name FROM role_rights");
		while (result.row()) {
			UserRole role = roles.get(result.getInt("role_id"));
			// Rights whose role_id has no row in roles are dropped.
			if (role != null)
				role.getRights().add(result.getString("name"));
		}
		result.release();
		synchronized (m_roles) {
			m_roles.clear();
			m_roles.putAll(roles);
		}
		ObraRix.getInstance().getLogger().info("AccessControl", String.format("Loaded %d roles.", roles.size()));
	}
	
	/**
	 * An unknown role id gives a role without rights.
	 */
	public UserRole getUserRole(int roleId) {
		synchronized (m_roles) {
			UserRole role = m_roles.get(roleId);
			// The fallback is made anew on each call and never stored, so a role that a later
			// reload adds is still found.
			return role != null ? role : new UserRole(roleId, "unknown", new HashSet<String>());
		}
	}
	
	public void logUserAction(int issuerId, int targetId, String action, String message, String extraInfo) {
		ObraRix.getInstance().getSupportCenter().writeSupportLog(issuerId, targetId, action, message, extraInfo);
	}
}
