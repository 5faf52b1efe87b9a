/*
 * Declares a class with no fields or methods, only its default constructor.
 */
package org.obrarix.tasks;

public class TaskScheduler {
}
