/*
 * Editor list for MARC tag 541 entries, each built from two optional text inputs, one bound to
 * subfield a and one to subfield c. A form-level validator rejects an entry only when both inputs
 * are empty. populateDataField renders each stored field using localized format patterns for
 * whichever of the two subfields it holds.
 */
package es.ralranor.dgpc.desar.web.descriptions.components.lists;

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

public class Adquisitions extends SingleDataFieldList {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Backing properties reached by name through the MarcPropertyModel instances in
	 * addFieldsEditorComponents, so renaming them breaks that binding.
	 */
	private String font;
	private String methodDate;
	
	private TextField fontTF;
	private TextField methodDateTF;
		
	public Adquisitions(String id, IModel model) {
		super(id, model, "541");
	}

	@Override
	protected void addFieldsEditorComponents(Form formAdd) {
		
		fontTF = new TextField("fontTF", new MarcPropertyModel(this, "font", 'a'));
		methodDateTF = new TextField("methodDateTF", new MarcPropertyModel(this, "methodDate", 'c'));

		fontTF.setLabel(new ResourceModel("AdquisitionEditor.font"));			
		formAdd.add(new SimpleFormComponentLabel("fontLabel", fontTF));
		formAdd.add(fontTF);		
		
		methodDateTF.setLabel(new ResourceModel("AdquisitionEditor.methodDate"));			
		formAdd.add(new SimpleFormComponentLabel("methodDateLabel", methodDateTF));
		formAdd.add(methodDateTF);		

	}

	@Override
	protected String populateDataField(DataField df) {
		
		// Each subfield present adds the text MarcFormatter.format yields for its localized
		// pattern, and the joined text then serves as the pattern of a final format call over the
		// same subfields.
		StringBuffer buffer = new StringBuffer();
		
		if (df.getSubfield('a') != null ) {			
			buffer.append(MarcFormatter.format(df.getSubfields(),
					getString("AdquisitionEditor.font.field")));
		}
		
		if (df.getSubfield('c') != null ) {			
			buffer.append(MarcFormatter.format(df.getSubfields(),
					getString("AdquisitionEditor.methodDate.field")));
		}
		return MarcFormatter.format(df.getSubfields(),buffer.toString());
	}
	
	@Override
	protected IndependentInternalFormValidator formFieldsEditorValidator() {
		return new IndependentInternalFormValidator() {
			private static final long serialVersionUID = 1L;

			@Override
			public FormComponent[] getDependentFormComponents() {
				return new FormComponent[] { fontTF,
						methodDateTF };
			}

			@Override
			public void validateInternalForm(Form form) {
				
				// Reads the raw submitted input rather than model values, because form-level
				// validation runs before models are updated. Example: an empty font with a date of
				// "1990" passes, while both empty adds the required-fields message.
				boolean emptyFont = "".equals(Objects
						.stringValue(fontTF.getInput(), true));
				
				boolean emptyMethod = "".equals(Objects
						.stringValue(methodDateTF.getInput(), true));

				if (emptyFont && emptyMethod) {
					form.error(getString("AdquisitionEditor.requieredFields"));
				}
			}
		};
	}
	
}
