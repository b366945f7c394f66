/*
 * A reusable set-value editor. It shows one required RadioChoice over the supplied choices model,
 * bound to parameter index 0. The group sits in a feedback border with the
 * ItemModificationPage.value label.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import es.ralranor.dgpc.desar.web.modifications.ParameterModel;

import org.apache.wicket.markup.html.form.RadioChoice;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

public class RadioChoiceSetValuePanel extends Panel {

	/**
	 * Kept in a protected field so a subclass can adjust the radio group after this constructor
	 * returns.
	 */
	protected RadioChoice value;

	private static final long serialVersionUID = -1114604631282650838L;

	public RadioChoiceSetValuePanel(final String id, final IModel model, final IModel choices) {		
		super(id);
		
		value = new RadioChoice("value", new ParameterModel(model, 0), choices);
		// An empty suffix drops RadioChoice's default separator after each option.
		value.setSuffix("");
		value.setRequired(true);
		value.setLabel(new ResourceModel("ItemModificationPage.value"));
		add(new FormComponentFeedbackBorder("valueBorder").add(value));
		add(new SimpleFormComponentLabel("valueLabel", value));
	}

}
