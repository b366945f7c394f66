/*
 * A set-value editor whose only control is a required FormDropDownChoice. The drop-down uses
 * FormType.DESCRIPTION and is bound to parameter index 0. It is handed to AbstractSetValuePanel
 * together with the model and the ItemModificationPage.form resource key.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import es.ralranor.dgpc.desar.type.FormType;
import es.ralranor.dgpc.desar.web.components.FormDropDownChoice;
import es.ralranor.dgpc.desar.web.modifications.ParameterModel;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.model.IModel;

public class FormSetValuePanel extends AbstractSetValuePanel {
	
	private static final long serialVersionUID = 1L;

	public FormSetValuePanel(String id, IModel model) {
		super(id, model, "ItemModificationPage.form");
	}

	/**
	 * The cast back to DropDownChoice is needed because setRequired is declared to return
	 * FormComponent.
	 */
	@Override
	public DropDownChoice getInitialValue(final IModel model) {
		FormDropDownChoice formDropDownChoice = new FormDropDownChoice("value", FormType.DESCRIPTION, new ParameterModel(model, 0));
		return (DropDownChoice) formDropDownChoice.setRequired(true);
	}
	
}
