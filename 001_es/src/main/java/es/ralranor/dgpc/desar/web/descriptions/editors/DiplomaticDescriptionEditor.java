/*
 * A deprecated label editor with two text fields bound through MarcModel to subfields a and c of
 * MARC field 590 in the shared model, each with a resource-keyed label. A DiplomaticDescriptions
 * list on the same model follows them.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.descriptions.components.lists.DiplomaticDescriptions;
import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

@Deprecated
public class DiplomaticDescriptionEditor extends AbstractLabelEditor{

	private static final long serialVersionUID = 1L;

	public DiplomaticDescriptionEditor(String id, IModel model, String label, boolean isMandatory) {
    	super(id, model, label, isMandatory);
    	TextField<String> diplomaticTypeTF = new TextField<String>("diplomaticTypeTF", new MarcModel(model, "590", 'a'));
    	diplomaticTypeTF.setLabel(new ResourceModel("DiplomaticDescriptionEditor.diplomaticType"));
    	add(new SimpleFormComponentLabel("diplomaticTypeLabel", diplomaticTypeTF));
		add(diplomaticTypeTF);
		
		TextField<String> documentaryTraditionTF = new TextField<String>("documentaryTraditionTF", new MarcModel(model, "590", 'c'));
    	documentaryTraditionTF.setLabel(new ResourceModel("DiplomaticDescriptionEditor.documentaryTradition"));
    	add(new SimpleFormComponentLabel("documentaryTraditionLabel", documentaryTraditionTF));
		add(documentaryTraditionTF);
		
		// The list gets the plain description model, not a MarcModel, so it works on the whole
		// record rather than on a single subfield.
		add(new DiplomaticDescriptions("list", model));
    }

}
