/*
 * Reuses SignatureExpedientEditor, adds a bordered "aditionalInformation" text field bound to tag
 * "090" and code 'j', and hides five of the parent's fields.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;
import org.elbetor.commons.web.forms.SimpleLabeledTextField;

@Deprecated
public class ReferenceCodeEditor extends SignatureExpedientEditor {

	private static final long serialVersionUID = 1L;

	public ReferenceCodeEditor(String id, IModel model, String label, boolean required) {
		super(id, model, label, required);
		SimpleLabeledTextField.addWithBorder(this,"aditionalInformation", new MarcModel(model, "090", 'j'));
	}
	
	/**
	 * The fields are hidden after super.init, so they stay hidden whatever visibility the parent's
	 * init gives them.
	 */
	@Override
	public void init(String rawInitEditorValues) {
		super.init(rawInitEditorValues);

		/*
		 * Esta descripcion solo debe usar este campo del Signature Expedient.
		 */
		this.countryTF.setVisible(false);
		this.archiveTF.setVisible(false);
		this.clasificationCodeTF.setVisible(false);
		this.depositTF.setVisible(false);
		this.sectionTF.setVisible(false);
	}
}
