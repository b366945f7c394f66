/*
 * Lets an implementer be handed a Wicket Component through setFeedbackPanel.
 */
package org.elbetor.web.widgets.interfaces;

import org.apache.wicket.Component;

public interface IAjaxValidationAware {
	public void setFeedbackPanel(Component component);
}
