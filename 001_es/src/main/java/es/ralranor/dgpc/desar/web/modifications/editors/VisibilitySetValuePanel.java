/*
 * A set-value editor whose one control is a required VisibilityDropDownChoice bound to parameter
 * index 0. It is handed to AbstractSetValuePanel with the ItemModificationPage.visibility key.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import es.ralranor.dgpc.desar.web.components.VisibilityDropDownChoice;
import es.ralranor.dgpc.desar.web.modifications.ParameterModel;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.model.IModel;

public class VisibilitySetValuePanel extends AbstractSetValuePanel {
	
	private static final long serialVersionUID = 1L;

	public VisibilitySetValuePanel(String id, IModel model) {
		super(id, model, "ItemModificationPage.visibility");
	}

	/**
	 * The cast back to DropDownChoice is needed because setRequired is declared to return
	 * FormComponent.
	 */
	@Override
	public DropDownChoice getInitialValue(final IModel model) {
		return (DropDownChoice) new VisibilityDropDownChoice("value", new ParameterModel(model, 0)).setRequired(true);
	}
	
}
