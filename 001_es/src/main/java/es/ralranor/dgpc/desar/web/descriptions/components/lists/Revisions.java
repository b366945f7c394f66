package es.ralranor.dgpc.desar.web.descriptions.components.lists;

import es.ralranor.dgpc.desar.web.utils.MarcFormatter;
import es.ralranor.web.wicket.SessionModel;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.model.IModel;
import org.marc4j.marc.DataField;
import org.marc4j.marc.MarcFactory;

/**
 * Representa una lista editable de revisiones genéricas de una descripción
 *
 */
public class Revisions extends SingleDataFieldList {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor por defecto que crea una nueva lista editable para las revisiones indicadas en el modelo
	 * @param id identificador del componente
	 * @param model modelo que contiene toda la información del MARC. Debe ser una instancia de {@link DescriptionDTO}
	 */
	public Revisions(final String id, final IModel model) {
		super(id, model, "091");
	}

	@Override
	protected void addFieldsEditorComponents(final Form formAdd) {
		// The label only shows the user and time that will be stamped; the stored value is
		// regenerated when the field is added.
		final Label label = new Label("checkedLabel", this.generateDateString());
		formAdd.add(new Component[]{label});
	}

	@Override
	protected String populateDataField(DataField df) {
		return MarcFormatter.format(df.getSubfields(), "{z}");
	}

	@Override
	protected void addNewSubfields(final DataField df) {
		// Revisions ignore the form's components: every new 091 field gets a fixed 'p' flag and a
		// 'z' stamp built at add time.
		final MarcFactory factory = MarcFactory.newInstance();
		df.addSubfield(factory.newSubfield('p', "Sí"));
		df.addSubfield(factory.newSubfield('z', this.generateDateString()));
	}

	/**
	 * Produces the session user's name plus local time, e.g. a user named "ana" at 14:05 on 3
	 * March 2024 gives "ana 2024:03:03 14:05". Requires a logged-in SessionModel user.
	 */
	private String generateDateString() {
		final SessionModel baseSession = (SessionModel) this.getSession();
		final SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy:MM:dd HH:mm");
		return baseSession.getUser().getName() + " "
				+ sdf.format(new Date());
	}

}
