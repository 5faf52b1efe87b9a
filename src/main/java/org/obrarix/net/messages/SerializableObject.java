/*
 * Writes an object's fields into an outgoing ServerMessage in the order the client reads them.
 */
package org.obrarix.net.messages;

public interface SerializableObject {
	void serialize(ServerMessage msg);
}
