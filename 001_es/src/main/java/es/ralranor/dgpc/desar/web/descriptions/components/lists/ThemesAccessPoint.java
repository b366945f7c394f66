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

/**
 * Representa una lista editable de materias genéricas de una descripción
 *
 */
public class ThemesAccessPoint extends SingleDataFieldList {

	private static final long serialVersionUID = 1L;
	private String field;
	private TextField textField;

	/**
	 * Constructor por defecto que crea una nueva lista editable para las materias genéricas indicadas en la descripción
	 * @param id identificador del componente
	 * @param model modelo que contiene toda la información del MARC. Debe ser una instancia de {@link DescriptionDTO}
	 */
	public ThemesAccessPoint(final String id, final IModel model) {
		super(id, model, "653");
	}

	/** {@inheritDoc} */
	@Override
	protected void addFieldsEditorComponents(final Form formAdd) {
		// Writes into the "field" property of this component as subfield 'a' and forces indicators
		// '1' and '0' on each new 653 field.
		MarcPropertyModel model=new MarcPropertyModel(ThemesAccessPoint.this, "field", 'a', '1', '0');
		textField = new TextField( "textField", model);

		textField.setLabel((IModel) new ResourceModel("ThemesAuthorityEditor.matter"));
		// Required, so an empty subject cannot produce a 653 field with no 'a' subfield.
		textField.setRequired(true);

		formAdd.add(new Component[]{new SimpleFormComponentLabel("fieldLabel", textField)});
		formAdd.add(new Component[]{textField});
	}

	/** {@inheritDoc} */
	@Override
	protected String populateDataField(final DataField df) {
		// Only subfield 'a' is shown in the list, whatever else the field holds.
		return MarcFormatter.format(df.getSubfields(), "{a}");
	}

}
