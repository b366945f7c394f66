/*
 * Appends a CSS class while the component, or any form component inside it, has an error message;
 * isEnabled is asked on each render, so the class follows the errors.
 */
package org.elbetor.commons.web.validation;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.behavior.AttributeAppender;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.Model;

/**
 * Añade una clase CSS al componente cuando él, o algún campo de formulario que contiene, tiene un mensaje de error.
 */
public class ErrorClassCSSAppender extends AttributeAppender {

	private static final long serialVersionUID = 1L;

	public ErrorClassCSSAppender(String cssClass) {
		super("class", true, Model.of(cssClass), " ");
	}

	@Override
	public boolean isEnabled(Component component) {
		return hasError(component);
	}

	private static boolean hasError(Component component) {
		if (component.hasErrorMessage()) {
			return true;
		}
		if (component instanceof MarkupContainer) {
			// Only FormComponent descendants, at any depth, are checked; the first with an error
			// stops traversal and its TRUE comes back, while a full traversal gives a non-TRUE
			// result.
			Object found = ((MarkupContainer) component).visitChildren(FormComponent.class, new Component.IVisitor<Component>() {
				public Object component(Component child) {
					return child.hasErrorMessage() ? Boolean.TRUE : Component.IVisitor.CONTINUE_TRAVERSAL;
				}
			});
			return Boolean.TRUE.equals(found);
		}
		return false;
	}
}
