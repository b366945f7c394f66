/*
 * Editor list for MARC tag 590 where each entry holds only subfield d, entered through one
 * required text field and shown as that subfield's value.
 */
package es.ralranor.dgpc.desar.web.descriptions.components.lists;

import es.ralranor.dgpc.desar.web.model.MarcPropertyModel;
import es.ralranor.dgpc.desar.web.utils.MarcFormatter;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.marc4j.marc.DataField;

public class DiplomaticDescriptions extends SingleSubfieldList {

	private static final long serialVersionUID = 1L;

	private String stamp;
	private TextField<String> txtStamp;

	public DiplomaticDescriptions(String id, IModel model) {
		super(id, model, "590", 'd');
	}

	/**
	 * The "{d}" pattern asks MarcFormatter for the d subfield alone.
	 */
	protected String populateDataField(DataField df) {
		return MarcFormatter.format(df.getSubfields(), "{d}");
	}

	/**
	 * Hands the base class the input that edits subfield d.
	 */
	@Override
	protected Component getAssociatedSubfieldFormComponent() {
		return txtStamp;
	}

	@Override
	protected void addFieldsEditorComponents(Form formAdd) {
		// Bound by name to the stamp property, so the property and this string must stay in step.
		txtStamp = new TextField("stamp", new MarcPropertyModel(this, "stamp",
				'd'));
		txtStamp.setRequired(true);
		txtStamp.setLabel(new ResourceModel(
				"DiplomaticDescriptionEditor.stamp"));

		formAdd.add(new SimpleFormComponentLabel("stampLabel", txtStamp));
		formAdd.add(txtStamp);
	}

}
