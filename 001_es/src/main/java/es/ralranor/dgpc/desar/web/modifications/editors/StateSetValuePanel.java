/*
 * A set-value editor whose one control is a required StateDropDownChoice bound to parameter index
 * 0. It is handed to AbstractSetValuePanel with the ItemModificationPage.state key.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import es.ralranor.dgpc.desar.web.components.StateDropDownChoice;
import es.ralranor.dgpc.desar.web.modifications.ParameterModel;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.model.IModel;

public class StateSetValuePanel extends AbstractSetValuePanel {
	
	private static final long serialVersionUID = 1L;

	public StateSetValuePanel(String id, IModel model) {
		super(id, model, "ItemModificationPage.state");
	}

	/**
	 * The cast is needed because setRequired is declared to return FormComponent.
	 */
	@Override
	public DropDownChoice getInitialValue(final IModel model) {
		return (DropDownChoice) new StateDropDownChoice("value", new ParameterModel(model, 0)).setRequired(true);
	}
	
}
