/*
 * Deprecated drop-down editor for MARC field 300 subfield i, offering three localized condition
 * choices.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import java.util.ArrayList;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

@Deprecated
public class ConservationDropDownChoiceEditor extends AbstractDropDownChoiceEditor {


	private static final long serialVersionUID = 1L;

	/**
	 * 
	 * @param id
	 * @param model
	 * @param label
	 * @param required
	 */
	public ConservationDropDownChoiceEditor(String id, 
			IModel model,
			String label,
			boolean required) {
		super(id, new MarcModel(model, "300", 'i'), label, required);
		
	}

	@Override
	protected Component newFormComponent(String id, IModel model) {
		// The choices are the resolved resource strings, in the order good, bad, medium, so the
		// localized text itself is what gets stored in the model.
		ArrayList choices = new ArrayList();
		choices.add(new ResourceModel("ConservationDropDownChoiceEditor.good").getObject());
		choices.add(new ResourceModel("ConservationDropDownChoiceEditor.bad").getObject());
		choices.add(new ResourceModel("ConservationDropDownChoiceEditor.medium").getObject());
		
		DropDownChoice dropDownChoice = new DropDownChoice(id, model, choices);
		// Whether a choice is required follows the flag passed to the constructor.
		dropDownChoice.setRequired(isRequired());

		return dropDownChoice;
	}

}
