package es.ralranor.dgpc.desar.web.descriptions.components;

import es.ralranor.dgpc.desar.web.descriptions.components.lists.SingleDataFieldList;
import es.ralranor.dgpc.desar.web.model.MarcIndicatorModel;
import es.ralranor.dgpc.desar.web.model.MarcIndicatorPropertyModel;
import es.ralranor.dgpc.desar.web.model.MarcPropertyModel;
import es.ralranor.dgpc.desar.web.utils.MarcFormatter;
import es.ralranor.dgpc.opac.service.dto.DescriptionDTO;

import java.util.Arrays;
import java.util.List;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.marc4j.marc.DataField;
import org.elbetor.web.widgets.interfaces.IDESARComponent;

/**
 * Localización. Editor de 535s
 * 
 */
public class Localization extends SingleDataFieldList implements IDESARComponent {

	/**
	 * Constantes
	 */
	private final String ORIGINAL = new ResourceModel(
			"LocalizationEditor.original").getObject();

	/**
	 * The labels are resolved once when the component is built, so they keep the locale in effect
	 * at that moment.
	 */
	private final String COPY = new ResourceModel("LocalizationEditor.copy")
			.getObject();

	private static final long serialVersionUID = 1L;

	/**
	 * Campos
	 */
	private String custodian;

	private String otherSignatures;

	// 1: document is the original item
	// 2: document is a copy
	private Character types = new Character(' ');

	/**
	 * Componentes de Wicket
	 */
	private TextField<String> custodianTF;

	private TextField<String> otherSignaturesTF;

	private DropDownChoice<Character> typesDDC;

	public Localization(String id, IModel<? extends DescriptionDTO> model) {
		super(id, model, "535");
	}

	/**
	 * Formatea los campos
	 */
	@Override
	protected String populateDataField(DataField df) {

		StringBuffer buffer = new StringBuffer();

		// Only subfield f goes into the summary line. A 535 field without it shows as an empty
		// pattern.
		if (df.getSubfield('f') != null)
			buffer.append("{f}");

		return MarcFormatter.format(df.getSubfields(), buffer.toString());
	}

	/**
	 * Crea los componentes para editar o añadir nuevos valores.
	 */
	@Override
	protected void addFieldsEditorComponents(Form formAdd) {

		// Se crea la etiqueta para el DropDownChoice.
		Label itemTypeLabel = new Label("itemTypeLabel", new ResourceModel(
				"LocalizationEditor.itemType"));
		formAdd.add(itemTypeLabel);
		// Los dos posibles valores que puede contener el DropDownChoice.
		List typesList = Arrays.asList(new Character[] {
				new Character('1'), new Character('2') });
		// Se crean los IChoiceRender.
		IChoiceRenderer typesChoiceRender = new IChoiceRenderer() {

			private static final long serialVersionUID = 1L;

			// Any indicator other than '1' or '2' gets no display text.
			public Object getDisplayValue(Object object) {
				char c = ((Character) object).charValue();
				if (c == '1') {
					return ORIGINAL;
				} else if (c == '2') {
					return COPY;
				} else {
					return null;
				}
			}

			public String getIdValue(Object object, int index) {
				// The id is the indicator character itself, so the submitted value maps straight
				// back to '1' or '2'.
				return object.toString(); // Método heredado de la clase Objeto.
			}
		};
		// Se crea el DropDownChoice con los indicadores y los valores del
		// DropDownDhoice.
		// Marc Indicator 1 (MarcIndicatorModel.IND1), como se puede observar en
		// la línea de abajo IND1 determina el indicador del 535.
		typesDDC = new DropDownChoice("types",
				new MarcIndicatorPropertyModel(this, "types",
						MarcIndicatorModel.IND1), typesList, typesChoiceRender);
		// The drop-down writes first indicator of the 535 field through the "types" property.
		formAdd.add(typesDDC);
		// Para el 535 se pueden añadir los subcampos 'a' : Nombre entidad
		// custodio
		// y 'f' : Signatura.

		// Nombre entidad custodio: VALOR
		custodianTF = new TextField("custodianTF",
				new MarcPropertyModel(this, "custodian", 'a'));
		custodianTF.setLabel(new ResourceModel("LocalizationEditor.custodian"));
		SimpleFormComponentLabel custodianLabel = new SimpleFormComponentLabel(
				"custodianLabel", custodianTF);
		formAdd.add(custodianLabel);
		formAdd.add(custodianTF);

		// Signatura: VALOR
		otherSignaturesTF = new TextField("otherSignaturesTF",
				new MarcPropertyModel(this, "otherSignatures", 'f'));
		otherSignaturesTF.setLabel(new ResourceModel(
				"LocalizationEditor.otherSignatures"));
		// Subfield f is required while subfield a is optional, so a 535 field always has a
		// signature.
		otherSignaturesTF.setRequired(true);
		SimpleFormComponentLabel otherSignaturesLabel = new SimpleFormComponentLabel(
				"otherSignaturesLabel", otherSignaturesTF);
		formAdd.add(otherSignaturesLabel);
		formAdd.add(otherSignaturesTF);

	}

}
