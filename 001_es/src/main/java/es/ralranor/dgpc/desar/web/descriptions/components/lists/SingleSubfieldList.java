package es.ralranor.dgpc.desar.web.descriptions.components.lists;

import es.ralranor.dgpc.desar.web.model.MarcSubfieldListModel;
import es.ralranor.dgpc.opac.service.dto.DescriptionDTO;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Subfield;

/**
 * Representa una lista editable de Subfield únicos dentro de un DataField MARC
 *
 */
public abstract class SingleSubfieldList extends BaseMarcList {

	private final char code;
	private static final long serialVersionUID = 1L;

	/**
	 * @param id identificador del componente
	 * @param model modelo que contiene toda la informacion del MARC. Debe ser una instancia de DescriptionDTO
	 * @param datafieldTag Etiqueta del Datafield en el que estaran los subfield
	 * @param code Código MARC de los subfields que se incluyen en la lista
	 */
	public SingleSubfieldList(final String id, final IModel<? extends DescriptionDTO> model, final String datafieldTag, final char code) {
		super(id, MarcSubfieldListModel.ofDescriptionDTO(model, datafieldTag, code));
		this.code = code;
	}



	@Override
	protected Object addNewField() {
		final MarcFactory factory = MarcFactory.newInstance();
		final Subfield newSubfield = factory.newSubfield();

		newSubfield.setCode(this.code);
		final Component subfieldFormComponent = this.getAssociatedSubfieldFormComponent();
		// The data is read before onNewSubfield runs, because the default hook clears the model.
		newSubfield.setData(subfieldFormComponent.getDefaultModelObjectAsString());
		onNewSubfield(subfieldFormComponent.getDefaultModel(), newSubfield);

		return newSubfield;
	}

	protected void onNewSubfield(final IModel model, final Subfield newSubfield) {
		model.setObject(null);
	}

	@Override
	protected void removeField(final Object removedField) {
		final Component subfieldFormComponent = this.getAssociatedSubfieldFormComponent();
		final Subfield sf = (Subfield)removedField;

		final IModel model = subfieldFormComponent.getDefaultModel();

		// A null removed item empties the editor rather than failing.
		if (sf != null) {
			model.setObject(sf.getData());
		} else {
			model.setObject(null);
		}

		// Without clearing raw input the form would keep showing the last typed text instead of
		// the restored value.
		if (subfieldFormComponent instanceof FormComponent) {
			((FormComponent) subfieldFormComponent).clearInput();
		}
	}

	@Override
	protected String populateField(final Object populatedField) {
		final Subfield sf = (Subfield)populatedField;
		return sf.getData();
	}

	protected abstract Component getAssociatedSubfieldFormComponent();
}
