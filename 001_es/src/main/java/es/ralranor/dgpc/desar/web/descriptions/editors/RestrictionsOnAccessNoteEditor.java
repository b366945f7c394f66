/*
 * Builds a form panel of four labelled text fields, each bound through its own MarcModel to tag
 * 506 of the description model with subfield 9, a, b or d. The fields are created in the
 * constructor and kept in protected fields.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;
import es.ralranor.dgpc.opac.service.dto.DescriptionDTO;

import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.elbetor.commons.web.forms.SimpleLabeledTextField;

@Deprecated
public class RestrictionsOnAccessNoteEditor extends AbstractLabelEditor {

	protected TextField accessLevel;
	protected TextField termsGoverningAccess;
	protected TextField jurisdiction;
	protected TextField authorizedUsers;


	public RestrictionsOnAccessNoteEditor(String id, IModel<? extends DescriptionDTO> model, String label, boolean required) {
		super(id, model, label, required);
		// The superclass receives the plain description model; only the child fields see the
		// MarcModels.
		accessLevel = SimpleLabeledTextField.add(this, "accessLevel", new MarcModel(model, "506", '9'));
		termsGoverningAccess = SimpleLabeledTextField.add(this, "termsGoverningAccess", new MarcModel(model, "506", 'a'));
		jurisdiction = SimpleLabeledTextField.add(this, "jurisdiction", new MarcModel(model, "506", 'b'));
		authorizedUsers = SimpleLabeledTextField.add(this, "authorizedUsers", new MarcModel(model, "506", 'd'));
	}

	
}
