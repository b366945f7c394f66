/*
 * Builds a panel for a document title. A text area is bound through MarcModel to "245" with 'a',
 * and a responsibility-mention text field to "245" with 'c'. TitlePlaces and TitleNumbers lists
 * share the same model. All label reads and writes are passed on to the title text area.
 */
package es.ralranor.dgpc.desar.web.descriptions.components;

import es.ralranor.dgpc.desar.web.descriptions.components.lists.TitleNumbers;
import es.ralranor.dgpc.desar.web.descriptions.components.lists.TitlePlaces;
import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.elbetor.web.widgets.interfaces.IDESARComponentLabel;

/**
 * @deprecated Use instead {@link TitleExpedient} or {@link TitleExpedientRequirable}.
 */
@Deprecated
public class TitleDocument extends Panel implements IDESARComponentLabel {

	private final TextArea titleTA;
	private static final long serialVersionUID = 1L;
	
	/**
	 * Title document editor
	 * 
	 * @param id
	 *            ID of the wicket tag associated
	 * @param model
	 *            model of the description holding the title
	 */
	public TitleDocument(String id, IModel model) {
		super(id);

		// Title
		titleTA = new TextArea("title", new MarcModel(model, "245", 'a'));
		// No label is given to the title here; it gets one only when a caller uses setLabel.
		add(titleTA);

		// Responsability Mention
		TextField responsabilityTF = new TextField("responsability", new MarcModel(model, "245", 'c'));
		responsabilityTF.setLabel(new ResourceModel("TitleDocumentEditor.responsabilityMention"));
		// The label is set before SimpleFormComponentLabel is created, because that label takes
		// its text from the field's label model.
		add(new SimpleFormComponentLabel("responsabilityLabel", responsabilityTF));
		add(responsabilityTF);

		// Title places
		add(new TitlePlaces("placesList", model));

		// Title numbers
		add(new TitleNumbers("numbersList", model));
	}

	@Override
	public FormComponent getLabelProvider() {
		// The title area is the label provider, so getLabel and setLabel below act on it and not
		// on the panel.
		return titleTA;
	}

	public IModel getLabel() {
		return getLabelProvider().getLabel();
	}

	public FormComponent setLabel(IModel labelModel) {
		return getLabelProvider().setLabel(labelModel);
	}
}
