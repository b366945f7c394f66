/*
 * Edits a list of "544" data fields through SingleDataFieldList. The sub-form binds custodian,
 * title and note to subfields 'a', 'd' and 'n', and a type drop-down to indicator 1, all through
 * property models on this component's own fields. populateDataField turns each stored field into
 * display text. The validator rejects a sub-form in which all three text fields are empty.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.descriptions.components.lists.SingleDataFieldList;
import es.ralranor.dgpc.desar.web.model.MarcIndicatorModel;
import es.ralranor.dgpc.desar.web.model.MarcIndicatorPropertyModel;
import es.ralranor.dgpc.desar.web.model.MarcPropertyModel;
import es.ralranor.dgpc.desar.web.utils.MarcFormatter;
import es.ralranor.web.wicket.components.form.IndependentInternalFormValidator;

import java.util.Arrays;
import java.util.List;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.util.lang.Objects;
import org.marc4j.marc.DataField;

public class RelatedMaterialEditor extends SingleDataFieldList {

	private static final long serialVersionUID = 1L;
	/**
	 * Type labels are looked up once per instance and returned by typesSwitchValue.
	 */
	private final String NO_INFORMATION = new ResourceModel("RelatedMaterialEditor.no.information").getObject();
	private final String RELATED_MATERIAL = new ResourceModel("RelatedMaterialEditor.related.material").getObject();
	private final String ASSOCIATED_MATERIAL = new ResourceModel("RelatedMaterialEditor.associated.material").getObject();	

	/**
	 * The property models reach these fields by name ("custodian", "title", "note", "types"), so
	 * renaming any field breaks its binding. The type starts at '#'.
	 */
	private String custodian;
	private String title;
	private String note;
	private Character types = new Character('#');

	private TextField txtCustodian;
	private TextField txtTitle;
	private TextField txtNote;
	private DropDownChoice typesDDC;

	public RelatedMaterialEditor(String id, IModel model) {
		super(id, model, "544");
	}

	@Override
	protected void addFieldsEditorComponents(Form formAdd) {
		txtCustodian = new TextField("custodian", new MarcPropertyModel(this, "custodian", 'a'));
		txtTitle = new TextField("title", new MarcPropertyModel(this, "title", 'd'));
		txtNote = new TextField("note", new MarcPropertyModel(this, "note", 'n'));
		typesDDC = getDropDownChoice();

		typesDDC.setLabel(new ResourceModel("RelatedMaterialEditor.types"));
		formAdd.add(new SimpleFormComponentLabel("typesLabel", typesDDC));
		formAdd.add(typesDDC);

		txtCustodian.setLabel(new ResourceModel("RelatedMaterialEditor.custodian"));
		formAdd.add(new SimpleFormComponentLabel("custodianLabel", txtCustodian));
		formAdd.add(txtCustodian);

		txtTitle.setLabel(new ResourceModel("RelatedMaterialEditor.title"));
		formAdd.add(new SimpleFormComponentLabel("titleLabel", txtTitle));
		formAdd.add(txtTitle);

		txtNote.setLabel(new ResourceModel("RelatedMaterialEditor.note"));
		formAdd.add(new SimpleFormComponentLabel("noteLabel", txtNote));
		formAdd.add(txtNote);
	}

	/**
	 * Builds a template holding {a}, {d} and {n} placeholders only for the subfields present, plus
	 * a type-label prefix unless indicator 1 is a space. MarcFormatter then fills in the
	 * placeholders. Example: indicator '1' with subfields a and n gives "<associated label>
	 * Custodio: {a} Nota: {n} ".
	 */
	@Override
	protected String populateDataField(DataField df) {

		StringBuffer buffer = new StringBuffer();

		if (df.getIndicator1() != ' '){
			buffer.append((String)typesSwitchValue(new Character(df.getIndicator1())) + " ");
		}

		if (df.getSubfield('a') != null) {
			buffer.append("Custodio: {a} ");
		}

		if (df.getSubfield('d') != null) {
			buffer.append("Titulo: {d} ");			
		}

		if (df.getSubfield('n') != null) {
			buffer.append("Nota: {n} ");			
		}

		return  MarcFormatter.format(df.getSubfields(), buffer.toString());
	}

	@Override
	protected IndependentInternalFormValidator formFieldsEditorValidator() {
		return new IndependentInternalFormValidator() {
			private static final long serialVersionUID = 1L;
			public FormComponent[] getDependentFormComponents() {
				return new FormComponent[] {txtCustodian, txtTitle, txtNote};
			}
			// Raw input is checked because validation runs before the models are updated. Trimming
			// makes whitespace-only input count as empty, so at least one field needs real text.
			public void validateInternalForm(Form form) {
				
				boolean emptyCustodian =  "".equals(Objects.stringValue(txtCustodian.getInput(),true));
				boolean emptyTitle =  "".equals(Objects.stringValue(txtTitle.getInput(),true));
				boolean emptyNote =  "".equals(Objects.stringValue(txtNote.getInput(),true));
				
				if ( emptyCustodian &&  emptyTitle && emptyNote ) {
					form.error(getString("RelatedMaterials.requieredFields"));
				}
			}
		};
	}

	/**
	 * Builds the type drop-down with values '#', '1' and '2', bound to the "types" property as
	 * indicator 1. Option text comes from typesSwitchValue.
	 */
	public DropDownChoice getDropDownChoice(){

		List typesList = Arrays.asList(new Character [] {new Character('#'), new Character('1'), new Character('2')});

		IChoiceRenderer typesChoiceRender = new IChoiceRenderer(){
			private static final long serialVersionUID = 1L;
			public Object getDisplayValue(Object object) {
				return typesSwitchValue(object);
			}
			public String getIdValue(Object object, int index) {
				return object.toString();
			}
		};

		DropDownChoice typesDDC = new DropDownChoice("types",new MarcIndicatorPropertyModel(this, "types", MarcIndicatorModel.IND1), typesList, typesChoiceRender);
		return typesDDC;

	}

	/**
	 * The object must be a Character. '#' maps to no information, '1' to associated material, '2'
	 * to related material, and anything else to null.
	 */
	private Object typesSwitchValue(Object object) {
		
		char c = (Character) object;
		
		switch (c) {
			case '#': return NO_INFORMATION;
			case '1': return ASSOCIATED_MATERIAL;
			case '2': return RELATED_MATERIAL;
			default: return null;
		}
	}
}
