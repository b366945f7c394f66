/*
 * Implementers return a Wicket FormComponent typed by T from getLabelProvider.
 */
package org.elbetor.web.widgets.interfaces;

import org.apache.wicket.markup.html.form.FormComponent;

public interface IDESARComponentLabel<T> {
    FormComponent<T> getLabelProvider();
}
