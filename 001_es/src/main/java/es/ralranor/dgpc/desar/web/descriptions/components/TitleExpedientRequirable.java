/*
 * Makes the required flag read and write the title text area's own required setting, so marking
 * the editor required applies validation to the title only.
 */
package es.ralranor.dgpc.desar.web.descriptions.components;

import org.apache.wicket.model.IModel;

/**
 * Expedient title editor whose title can be marked as required.
 * 
 */
public class TitleExpedientRequirable extends TitleExpedient {

	private static final long serialVersionUID = -2906324266558674082L;

	public TitleExpedientRequirable(String id, IModel model, String label, boolean required) {
		super(id, model, label, required);
	}

	@Override
	public boolean isRequiredEditor() {
		return getTitleTextArea().isRequired();
	}

	@Override
	public void setRequiredEditor(boolean required) {
		getTitleTextArea().setRequired(required);
	}

}
