/*
 * A serializable request with no data, shared as a single instance that getInstance hands out.
 */
package org.elbetor.commons.web.wicket.director.impl;

import org.elbetor.commons.web.wicket.director.IActionRequest;

/**
 * Petición sin datos, para las acciones que no los necesitan.
 */
public final class EmptyActionRequest implements IActionRequest {

	private static final long serialVersionUID = 1L;

	private static final EmptyActionRequest INSTANCE = new EmptyActionRequest();

	private EmptyActionRequest() {
	}

	public static EmptyActionRequest getInstance() {
		return INSTANCE;
	}

	/**
	 * Deserialization would otherwise create a second object, so this returns INSTANCE to keep
	 * deserialized copies identical to the shared one.
	 */
	private Object readResolve() {
		return INSTANCE;
	}

	@Override
	public String toString() {
		return "EmptyActionRequest";
	}
}
