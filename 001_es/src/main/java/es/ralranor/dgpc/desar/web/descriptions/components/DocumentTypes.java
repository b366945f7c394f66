/*
 * Drop-down editor for the record type character in the MARC leader, bound through a nested
 * property path on the model object. Whether it is required comes from the editor's flag, and
 * copying between objects uses the same path.
 */
package es.ralranor.dgpc.desar.web.descriptions.components;

import es.ralranor.dgpc.desar.web.components.DocumentTypesDropDownChoice;
import es.ralranor.dgpc.desar.web.descriptions.DESARCopyEditor;
import es.ralranor.dgpc.desar.web.descriptions.editors.AbstractDropDownChoiceEditor;

import java.io.Serializable;

import org.apache.wicket.Component;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;

/**
 * Tipos de documento
 * 
 */
public class DocumentTypes extends AbstractDropDownChoiceEditor {
	
	/**
	 * The path goes from the model object to marcRecord, then its leader, then typeOfRecord, so
	 * each step must resolve for binding and copying to work.
	 */
	private static final String DOCUMENT_TYPE = "marcRecord.leader.typeOfRecord";

	private static final long serialVersionUID = 1L;

	public DocumentTypes(String id, IModel model, String label, boolean required) {
		super(id, model, label, required);
	}

	@Override
	protected Component newFormComponent(String id, IModel model) {
		// The value is typed as Character, matching the single-character record type the drop-down
		// offers.
		DocumentTypesDropDownChoice documentTypesDropDownChoice = new DocumentTypesDropDownChoice(id, new PropertyModel<Character>(model, DOCUMENT_TYPE));
		documentTypesDropDownChoice.setRequired(isRequired());

		return documentTypesDropDownChoice;
	}

	@Override
	public void copyValue(Serializable src, Serializable dst) {
		DESARCopyEditor.copyPropertyModel(DOCUMENT_TYPE, src, dst);
	}
}
