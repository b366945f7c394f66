/*
 * A request whose only data is an optional page to return to. The request is built through the
 * nested Builder: newInstance creates it, backTo sets the page and build copies it in.
 */
package org.elbetor.commons.web.wicket.director.impl;

import java.util.Optional;

import org.elbetor.commons.web.wicket.director.IActionRequest;

/**
 * Petición sin más datos que la página a la que volver, si la hay.
 */
public class EmptyBackToActionRequest implements IActionRequest {

	private static final long serialVersionUID = 1L;

	private final BackTo backTo;

	/**
	 * The value is copied when build runs, so later backTo calls on the builder leave requests
	 * that are already built unchanged.
	 */
	private EmptyBackToActionRequest(Builder builder) {
		this.backTo = builder.backTo;
	}

	public static Builder newInstance() {
		return new Builder();
	}

	/**
	 * If backTo was never set on the builder, the null comes back as an empty Optional.
	 */
	public Optional<BackTo> backTo() {
		return Optional.ofNullable(backTo);
	}

	@Override
	public String toString() {
		return "EmptyBackToActionRequest [backTo=" + backTo + "]";
	}

	public static class Builder {

		private BackTo backTo;

		public Builder backTo(BackTo backTo) {
			this.backTo = backTo;
			return this;
		}

		public EmptyBackToActionRequest build() {
			return new EmptyBackToActionRequest(this);
		}
	}
}
