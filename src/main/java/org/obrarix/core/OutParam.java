package org.obrarix.core;

/**
 * Used by certain core routines as a reference to an outgoing parameter.
 */
public class OutParam<T> {
	/**
	 * The callee writes its result here and the caller reads it after the call. It starts as the
	 * constructor's value.
	 */
	public T value;
	
	public OutParam(T value) {
		this.value = value;
	}
}
