/*
 * A role by id and name, with the set of right names it grants; hasRight is an exact string match
 * against that set.
 */
package org.obrarix.access;

import java.util.Set;

public class UserRole {
	public final int id;
	public final String name;
	private final Set<String> m_rights;
	
	public UserRole(int id, String name, Set<String> rights) {
		this.id = id;
		this.name = name;
		m_rights = rights;
	}
	
	public boolean hasRight(String right) {
		return m_rights.contains(right);
	}
	
	public Set<String> getRights() {
		return m_rights;
	}
}
