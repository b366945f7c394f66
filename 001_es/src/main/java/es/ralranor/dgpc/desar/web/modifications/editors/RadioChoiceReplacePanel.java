/*
 * An abstract replace editor made of two required radio groups. Subclasses supply both RadioChoice
 * components through two hooks. The constructor clears each group's suffix, marks it required, and
 * labels it from resource1 or resource2. It then wraps each group in a feedback border next to a
 * SimpleFormComponentLabel.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import org.apache.wicket.markup.html.form.RadioChoice;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

public abstract class RadioChoiceReplacePanel extends Panel {

	private static final long serialVersionUID = 1L;

	public RadioChoiceReplacePanel(final String id, final IModel model, final String resource1, final String resource2) {		
		super(id);	
		
		// Both hooks run from this constructor, before any subclass field initializers. An
		// implementation may therefore rely only on its model argument and static data.
		RadioChoice value = getInitialRadioChoice(model);
		// An empty suffix drops the separator markup that RadioChoice adds after each option by
		// default.
		value.setSuffix("");
		value.setRequired(true);
		// The label has to be set before the SimpleFormComponentLabel is created, since that
		// component reads it.
		value.setLabel(new ResourceModel(resource1));
		add(new FormComponentFeedbackBorder("valueBorder").add(value));
		add(new SimpleFormComponentLabel("valueLabel", value));
		
		RadioChoice newValue = getReplaceRadioChoice(model);
		newValue.setSuffix("");
		newValue.setRequired(true);
		newValue.setLabel(new ResourceModel(resource2));
		add(new FormComponentFeedbackBorder("newValueBorder").add(newValue));
		add(new SimpleFormComponentLabel("newValueLabel", newValue));
	}

	protected abstract RadioChoice getInitialRadioChoice(IModel model);
	
	protected abstract RadioChoice getReplaceRadioChoice(IModel model);

}
