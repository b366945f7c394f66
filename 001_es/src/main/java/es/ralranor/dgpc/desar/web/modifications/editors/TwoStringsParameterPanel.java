/*
 * A panel with two required free-text fields bound to parameter indexes 0 and 1 of the given
 * model. Each field has its own feedback border and its own resource-key label. Neither field
 * trims what the user types.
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

public class TwoStringsParameterPanel extends Panel {

	private static final long serialVersionUID = -8225023686474356619L;

	public TwoStringsParameterPanel(final String id, final IModel model) {
		super(id);
		// Trimming is off so surrounding spaces are kept. For example, an input of " x" keeps its
		// leading space when written to index 0.
		FormComponent value1 = new TextField("value1", new ParameterModel(model, 0)) {
			
			private static final long serialVersionUID = 1L;

			@Override
			protected boolean shouldTrimInput() {
				return false;
			}
			
		}.setRequired(true);
		// Must be set before the SimpleFormComponentLabel is built, since that component needs the
		// field to already have a label.
		value1.setLabel(new ResourceModel("ItemModificationPage.value1"));
		add(new FormComponentFeedbackBorder("value1Border").add(value1));
		add(new SimpleFormComponentLabel("value1Label", value1));
		
		// Same setup as value1, but bound to index 1 and using the value2 ids and resource key.
		FormComponent value2 = new TextField("value2", new ParameterModel(model, 1)) {
			
			private static final long serialVersionUID = 1L;

			@Override
			protected boolean shouldTrimInput() {
				return false;
			}
			
		}.setRequired(true);
		value2.setLabel(new ResourceModel("ItemModificationPage.value2"));
		add(new FormComponentFeedbackBorder("value2Border").add(value2));
		add(new SimpleFormComponentLabel("value2Label", value2));
	}	
	
}
