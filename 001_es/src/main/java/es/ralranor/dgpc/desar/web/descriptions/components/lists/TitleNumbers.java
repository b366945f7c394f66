package es.ralranor.dgpc.desar.web.descriptions.components.lists;

import es.ralranor.dgpc.desar.web.model.MarcPropertyModel;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

/**
 * Representa una lista editable de campos número del título de la descripción
 *
 */
public class TitleNumbers extends SingleSubfieldList {

	private static final long serialVersionUID = 1L;
	private String number;
	private TextField txtnumber;


	/**
	 * Constructor por defecto que crea una nueva lista editable para los campos número de título indicados en la descripción
	 * @param id identificador del componente
	 * @param model modelo que contiene toda la información del MARC. Debe ser una instancia de {@link DescriptionDTO}
	 */
	public TitleNumbers(final String id, final IModel model) {
		// Each list item is one 'n' subfield inside the description's 245 field.
		super(id, model, "245", 'n');
	}

	@Override
	protected void addFieldsEditorComponents(final Form formAdd) {
		// The model backs onto the "number" property of this component; addNewField reads it
		// through getAssociatedSubfieldFormComponent.
		txtnumber = new TextField( "number", new MarcPropertyModel(TitleNumbers.this, "number", 'n'));
		// Required so a new item never carries empty data.
		txtnumber.setRequired(true);
		txtnumber.setLabel((IModel) new ResourceModel("TitleExpedientEditor.number"));
		formAdd.add(new Component[]{new SimpleFormComponentLabel("numberLabel", txtnumber)});
		formAdd.add(new Component[]{txtnumber});
	}

	@Override
	protected Component getAssociatedSubfieldFormComponent() {
		// Null until addFieldsEditorComponents has run; adding or removing items before that
		// fails.
		return this.txtnumber;
	}
}
