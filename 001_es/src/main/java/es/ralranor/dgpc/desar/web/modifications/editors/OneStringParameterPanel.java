/*
 * A panel with one required free-text field bound to parameter index 0 of the given model. The
 * field sits in a feedback border and is paired with a text label taken from the
 * ItemModificationPage.value resource key.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import es.ralranor.dgpc.desar.web.modifications.ParameterModel;

import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

public class OneStringParameterPanel extends Panel {

	private static final long serialVersionUID = -8225023686474356619L;

	public OneStringParameterPanel(final String id, final IModel model) {
		super(id);
		// shouldTrimInput returns false, so leading and trailing spaces reach the parameter
		// unchanged. For example, an input of " a " stays " a " rather than becoming "a".
		FormComponent value = new TextField("value", new ParameterModel(model, 0)) {
			
			private static final long serialVersionUID = 1L;

			@Override
			protected boolean shouldTrimInput() {
				return false;
			}
			
		}.setRequired(true);
		// The label must be set before the SimpleFormComponentLabel is built. That component reads
		// the field's label and throws IllegalStateException if none is set.
		value.setLabel(new ResourceModel("ItemModificationPage.value"));
		add(new FormComponentFeedbackBorder("valueBorder").add(value));
		add(new SimpleFormComponentLabel("valueLabel", value));
	}	
	
}
