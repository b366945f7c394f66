/*
 * An editor for MARC field 300 built on SingleDataFieldList. It adds six labelled text fields to
 * the add form, each bound through a MarcPropertyModel that names a property of this editor and a
 * subfield code (e, b, f, g, a, c). populateDataField turns a stored data field into display text:
 * it builds a template with a label and placeholder for each subfield that is present and hands it
 * to MarcFormatter. The validator rejects the form when unit type, unit size, extension and
 * overall dimensions are all blank; old material and other details are never checked.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.descriptions.components.lists.SingleDataFieldList;
import es.ralranor.dgpc.desar.web.model.MarcPropertyModel;
import es.ralranor.dgpc.desar.web.utils.MarcFormatter;
import es.ralranor.web.wicket.components.form.IndependentInternalFormValidator;

import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.util.lang.Objects;
import org.marc4j.marc.DataField;

public class DimensionExpedientEditor extends SingleDataFieldList {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Values named by the MarcPropertyModel instances created in addFieldsEditorComponents, which
	 * receive this editor and the property name as their target.
	 */
	private String oldMaterial;
	private String otherDetails;
	private String unitType;
	private String unitSize;
	private String extension;
	private String overallDimensions;

	/**
	 * Kept as fields so the anonymous validator can read their raw input after the form has been
	 * built.
	 */
	private TextField<String> txtOldMaterial;
	private TextField<String> txtOtherDetails;
	private TextField<String> txtUnitType;
	private TextField<String> txtUnitSize;
	private TextField<String> txtExtension;
	private TextField<String> txtOverallDimensions;

	
	public DimensionExpedientEditor(String id, IModel model) {
		// "300" is the tag given to the superclass; every subfield code used in this class belongs
		// to that field.
		super(id, model, "300");
	}

	@Override
	protected void addFieldsEditorComponents(final Form formAdd) {
		
		// Subfield mapping: e is oldMaterial, b is otherDetails, f is unitType, g is unitSize, a
		// is extension and c is overallDimensions; populateDataField relies on the same codes.
		txtOldMaterial = new TextField("oldMaterial", new MarcPropertyModel(this, "oldMaterial", 'e'));
		txtOtherDetails = new TextField("otherDetails", new MarcPropertyModel(this, "otherDetails", 'b'));
		
		txtOldMaterial.setLabel(new ResourceModel ("DimensionExpedientEditor.oldMaterial"));
		formAdd.add(new SimpleFormComponentLabel("oldMaterialLabel", txtOldMaterial));
		formAdd.add(txtOldMaterial);

		txtOtherDetails.setLabel(new ResourceModel ("DimensionExpedientEditor.otherDetails"));
		formAdd.add(new SimpleFormComponentLabel("otherDetailsLabel", txtOtherDetails));
		formAdd.add(txtOtherDetails);
		
		txtUnitType = new TextField("unitType", new MarcPropertyModel(this, "unitType", 'f'));
		txtUnitSize = new TextField("unitSize", new MarcPropertyModel(this, "unitSize", 'g'));
		txtExtension = new TextField("extension", new MarcPropertyModel(this, "extension", 'a'));
		txtOverallDimensions = new TextField("overallDimensions", new MarcPropertyModel(this, "overallDimensions", 'c'));

		txtUnitType.setLabel(new ResourceModel ("DimensionExpedientEditor.unitType"));
		formAdd.add(new SimpleFormComponentLabel("unitTypeLabel", txtUnitType));
		formAdd.add(txtUnitType);

		txtUnitSize.setLabel(new ResourceModel ("DimensionExpedientEditor.unitSize"));
		formAdd.add(new SimpleFormComponentLabel("unitSizeLabel", txtUnitSize));
		formAdd.add(txtUnitSize);
		
		txtExtension.setLabel(new ResourceModel ("DimensionExpedientEditor.extension"));
		formAdd.add(new SimpleFormComponentLabel("extensionLabel", txtExtension));
		formAdd.add(txtExtension);
		
		txtOverallDimensions.setLabel(new ResourceModel ("DimensionExpedientEditor.overallDimensions"));
		formAdd.add(new SimpleFormComponentLabel("overallDimensionsLabel", txtOverallDimensions));
		formAdd.add(txtOverallDimensions);
	}


	@Override
	protected String populateDataField(DataField df) {

		// The label order follows these checks, not the subfield order in the field. With only a
		// and c present, the template is "Extensión: {a}   Todas dimensiones: {c} ", which is
		// passed to MarcFormatter with all of the field's subfields.
		StringBuffer buffer = new StringBuffer();
		if (df.getSubfield('e') != null)
			buffer.append("Material Anejo: {e} ");

		if (df.getSubfield('b') != null)
			buffer.append("Otros detalles: {b} ");
		if (df.getSubfield('f') != null)
			buffer.append("Tipo de unidad: {f} ");

		if (df.getSubfield('g') != null)
			buffer.append("Tamaño de unidad: {g} ");

		if (df.getSubfield('a') != null)
			buffer.append("Extensión: {a}   ");
		
		if (df.getSubfield('c') != null)
			buffer.append("Todas dimensiones: {c} ");

		return MarcFormatter.format(df.getSubfields(), buffer.toString());
	}
	
	@Override
	protected IndependentInternalFormValidator formFieldsEditorValidator() {

		return new IndependentInternalFormValidator() {
	
			private static final long serialVersionUID = 1L;

			public FormComponent[] getDependentFormComponents() {
				// Listing all six components ties the validator to them, even though
				// validateInternalForm reads only four.
				return new FormComponent[] { txtOldMaterial, txtOtherDetails,
						txtUnitType, txtUnitSize, txtExtension, txtOverallDimensions };
			}

			public void validateInternalForm(Form form) {
				// getInput gives the raw submitted text before conversion, and the true flag trims
				// it, so an entry of only spaces counts as blank.
				boolean unitType = "".equals(Objects.stringValue(txtUnitType.getInput(), true));
				boolean unitSize = "".equals(Objects.stringValue(txtUnitSize.getInput(), true));
				boolean extension = "".equals(Objects.stringValue(txtExtension.getInput(), true));
				boolean overallDimensions = "".equals(Objects.stringValue(txtOverallDimensions.getInput(), true));

				// The error is raised only when all four are blank; filling any one of them, for
				// example just unitSize, lets the form pass.
				if (unitType && unitSize && overallDimensions
						&& extension)
					form.error(getString("DimensionExpedientEditor.requieredFields"));
			}
		};
	}
	
}
