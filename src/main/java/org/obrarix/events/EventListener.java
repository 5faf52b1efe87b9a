/*
 * Event.fire calls each listener with its subject and args and ignores the returned boolean.
 */
package org.obrarix.events;

public interface EventListener {
	boolean handle(Object subject, Object args);
}
