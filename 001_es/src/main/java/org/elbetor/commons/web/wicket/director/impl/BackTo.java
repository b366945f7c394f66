/*
 * Pair of the action and request a page returns to, fixed at construction; either may be null, and
 * BackToPageParametersConverter writes it to URL parameters.
 */
package org.elbetor.commons.web.wicket.director.impl;

import java.io.Serializable;

import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.IActionRequest;

/**
 * Acción y petición a las que vuelve una página (el enlace "volver").
 */
public class BackTo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final IAction backToAction;

	private final IActionRequest backToRequest;

	public BackTo(IAction backToAction, IActionRequest backToRequest) {
		this.backToAction = backToAction;
		this.backToRequest = backToRequest;
	}

	public BackTo(BackTo backTo) {
		// The copy holds the same action and request objects, not copies of them; a null argument
		// throws NullPointerException.
		this(backTo.getBackToAction(), backTo.getBackToRequest());
	}

	/**
	 * Same as the constructor, read as BackTo.to(action, request).
	 */
	public static BackTo to(IAction backToAction, IActionRequest backToRequest) {
		return new BackTo(backToAction, backToRequest);
	}

	public IAction getBackToAction() {
		return backToAction;
	}

	public IActionRequest getBackToRequest() {
		return backToRequest;
	}

	@Override
	public String toString() {
		return "BackTo [backToAction=" + backToAction + ", backToRequest=" + backToRequest + "]";
	}
}
