package es.ralranor.dgpc.desar.web.descriptions.components.lists;

import es.ralranor.dgpc.desar.web.model.MarcPropertyModel;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

/**
 * Representa una lista editable de campos lugar del título de la descripción
 *
 */
public class TitlePlaces extends SingleSubfieldList {

	private static final long serialVersionUID = 1L;

	private String place;
	private TextField txtplace;


	/**
	 * Constructor por defecto que crea una nueva lista editable para los campos lugar de título indicados en la descripción
	 * @param id identificador del componente
	 * @param model modelo que contiene toda la información del MARC. Debe ser una instancia de {@link DescriptionDTO}
	 */
	public TitlePlaces(final String id, final IModel model) {
		// Each list item is one 'p' subfield inside the description's 245 field.
		super(id, model, "245", 'p');
	}

	@Override
	protected void addFieldsEditorComponents(final Form formAdd) {
		// The model backs onto the "place" property of this component; addNewField reads it
		// through getAssociatedSubfieldFormComponent.
		txtplace = new TextField( "place", new MarcPropertyModel(TitlePlaces.this, "place", 'p'));
		// Required so a new item never carries empty data.
		txtplace.setRequired(true);
		txtplace.setLabel((IModel) new ResourceModel("TitleExpedientEditor.place"));
		formAdd.add(new Component[]{new SimpleFormComponentLabel("placeLabel", txtplace)});
		formAdd.add(new Component[]{txtplace});
	}

	@Override
	protected Component getAssociatedSubfieldFormComponent() {
		// Null until addFieldsEditorComponents has run; adding or removing items before that
		// fails.
		return this.txtplace;
	}

}
