/*
 * Shows two labelled text areas bound to subfields a and b of tag 355, each with its label text
 * taken from a resource key.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

@Deprecated
public class SecurityEditor extends AbstractLabelEditor {

	private static final long serialVersionUID = 1L;

	public SecurityEditor(String id, IModel model, String label, boolean required) {
		super(id, model, label, required);
		TextArea propertyTa = new TextArea("propertyTa",new MarcModel(model, "355", 'a'));
		propertyTa.setLabel(new ResourceModel("SecurityEditor.propertyConditions"));
		// Wicket's SimpleFormComponentLabel requires the form component to already have a label,
		// so setLabel must come before this line.
		add(new SimpleFormComponentLabel("propertyLabel", propertyTa));
		add(propertyTa);
		TextArea accessConditionTa = new TextArea("accessConditionTa",new MarcModel(model, "355", 'b'));
		accessConditionTa.setLabel(new ResourceModel("SecurityEditor.accessConditions"));
		add(new SimpleFormComponentLabel("accessConditionTaLabel", accessConditionTa));
		add(accessConditionTa);
	}

}
