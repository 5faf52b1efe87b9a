/*
 * Declares a final class with no fields or methods.
 */
package org.obrarix.tasks;

public final class ScheduledTaskRegistry {
}
