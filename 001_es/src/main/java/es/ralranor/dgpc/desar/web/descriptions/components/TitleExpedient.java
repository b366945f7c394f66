package es.ralranor.dgpc.desar.web.descriptions.components;

import es.ralranor.dgpc.desar.web.descriptions.components.lists.TitleNumbers;
import es.ralranor.dgpc.desar.web.descriptions.components.lists.TitlePlaces;
import es.ralranor.dgpc.desar.web.descriptions.editors.AbstractLabelEditor;
import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides an editor for the expedient title, title places and title numbers.
 * 
 */
public class TitleExpedient extends AbstractLabelEditor {

    private static final Logger log = LoggerFactory
	    .getLogger(TitleExpedient.class);

    private final TextArea titleTA;

    private static final long serialVersionUID = 1L;

    public TitleExpedient(String id, IModel model, String label,
	    boolean required) {
	super(id, model, label, required);

	// Title
	titleTA = new TextArea("titleTA", new MarcModel(model, "245", 'a'));
	// The label string is wrapped in a fixed model, so it does not change with the locale.
	titleTA.setLabel(new Model(label));
	// The title is subfield 'a' of 245; the required flag applies only to the title, not to places
	// or numbers.
	titleTA.setRequired(required);

	add(titleTA);

	// Title places
	add(new TitlePlaces("placesList", model));

	// Title numbers
	add(new TitleNumbers("numbersList", model));

    }

    /**
     * Returns the {@link TextArea} used to display the title.
     * 
     * @return the title text area.
     */
    protected final TextArea getTitleTextArea() {
	// Subclasses use this to change the title's required state after it has been built.
	return titleTA;
    }

}
