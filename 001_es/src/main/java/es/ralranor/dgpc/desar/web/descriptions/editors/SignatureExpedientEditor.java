/*
 * Edits the parts of tag 090 as separate inputs: three plain labelled fields, a hidden drop-down
 * for subfield g, and two autocomplete fields for the box and document numbers. Each call to
 * getConverter on those two fields builds a fresh converter from the editor's current padding
 * character and maximum length, so later setter calls affect later conversions. init adds
 * maximum-length validators, so setMaxLengthBox and setMaxLengthFile must run before init for
 * their limits to be enforced.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;
import es.ralranor.web.wicket.components.textfield.PaddingConverter;

import java.util.Arrays;
import java.util.List;

import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.util.convert.IConverter;
import org.apache.wicket.validation.validator.StringValidator;
import org.elbetor.commons.web.forms.SimpleLabeledTextField;

@Deprecated
public class SignatureExpedientEditor extends AbstractLabelEditor {
	private static final long serialVersionUID = 1L;

	/**
	 * Padding character handed to both PaddingConverters; the default is '0'.
	 */
	private char code = '0'; //Relleno de campos por defecto
	/**
	 * Zero means init adds no MaximumLengthValidator to the box field; the value is still passed
	 * to its converter.
	 */
	private int maxLengthBox = 0; //Longitud por defecto
	/**
	 * Same rule as maxLengthBox, applied to the document number field.
	 */
	private int maxLengthFile = 0; //Longitud por defecto 

	protected TextField countryTF;
	protected TextField archiveTF;
	protected TextField clasificationCodeTF;
	protected TextField depositTF;
	protected TextField documentNumberTF;
	protected TextField boxNumberTF;
	protected DropDownChoice sectionTF;

	/**
	 * Fixed option list for the section drop-down; the selected string is stored in subfield g.
	 */
	private List<String> choices = Arrays.asList("CAJA", "CAJA TRANSITORIO", "Libro", "Tubo", "Carpeta conservación");

	public SignatureExpedientEditor(String id, IModel model, String label, boolean required) {
		super(id, model, label, required);
		
		countryTF = SimpleLabeledTextField.add(this, "country", new MarcModel(model, "090", 'a'), "SignatureExpedientEditor");
		archiveTF = SimpleLabeledTextField.add(this, "archive", new MarcModel(model, "090", 'b'), "SignatureExpedientEditor");
		clasificationCodeTF = SimpleLabeledTextField.add(this, "clasificationCode", new MarcModel(model, "090", 'e'), "SignatureExpedientEditor");
		
		// Created with visible false, so the section is not shown unless something later makes it
		// visible.
		sectionTF = newDropDownChoice("sectionTF", new MarcModel(model, "090", 'g'), choices, false, "SignatureExpedientEditor.section", "sectionLabel");
		
		boxNumberTF = new AutoCompleteMarcTextField("boxNumberTF", new MarcModel(model, "090", 'f')) {
			private static final long serialVersionUID = 3529534602019706149L;
			@Override
			public IConverter getConverter(Class<?> type) {
				// Creating a converter on each call reads the padding char and box length at that
				// moment, not at construction.
				return new PaddingConverter(SignatureExpedientEditor.this.getPaddingChar(), SignatureExpedientEditor.this.getMaxLengthBox());
			}
		};
		// Required only when the editor itself was constructed as required.
		boxNumberTF.setRequired(required);
		boxNumberTF.setLabel(new ResourceModel("SignatureExpedientEditor.boxNumber"));
		add(new SimpleFormComponentLabel("boxNumberLabel", boxNumberTF));
		add(boxNumberTF);
		
		depositTF = SimpleLabeledTextField.add(this, "deposit", new MarcModel(model, "090", 'h'), "SignatureExpedientEditor");
		
		documentNumberTF = new AutoCompleteMarcTextField("documentNumberTF", new MarcModel(model, "090", 'c')) {
			private static final long serialVersionUID = -6840559313903979372L;
			@Override
			public IConverter getConverter(Class<?> type) {
				return new PaddingConverter(SignatureExpedientEditor.this.getPaddingChar(), SignatureExpedientEditor.this.getMaxLengthFile());
			}
		};
		documentNumberTF.setRequired(required);
		documentNumberTF.setLabel(new ResourceModel("SignatureExpedientEditor.fileNumber"));
		add(new SimpleFormComponentLabel("documentNumberLabel", documentNumberTF));
		add(documentNumberTF);
	}
	
	
	@Override
	public void init(String rawInitEditorValues) {
		super.init(rawInitEditorValues);
		setFeedbackPanel(null);
		
		// Example: setMaxLengthFile(5) before init makes input longer than 5 characters fail
		// validation; left at 0, no limit is added.
		if (maxLengthFile != 0) {
			documentNumberTF.add(new StringValidator.MaximumLengthValidator(maxLengthFile));
		}
		if (maxLengthBox != 0) {
			boxNumberTF.add(new StringValidator.MaximumLengthValidator(maxLengthBox));
		}
	}

	
	@Override
	protected void addFeedBackPanel(){
		// Adds a plain container under the feedback id instead of a feedback panel, so the markup
		// id exists but shows no messages.
		add(new WebMarkupContainer("feedback"));
	}

	public char getPaddingChar() {
		return code;
	}
	public int getMaxLengthBox() {
		return maxLengthBox;
	}
	public int getMaxLengthFile() {
		return maxLengthFile;
	}
		

	/**
	 * @param code Carácter con el cual se rellenan los números de caja y de expediente
	 */
	public void setPaddingChar(char code) {
		this.code = code;
	}

	/**
	 * @param maxLengthBox Longitud máxima del número de caja
	 */
	public void setMaxLengthBox(int maxLengthBox) {
		this.maxLengthBox = maxLengthBox;
	}
	/**
	 * @param maxLengthFile Longitud máxima del número de expediente
	 */
	public void setMaxLengthFile(int maxLengthFile) {
		this.maxLengthFile = maxLengthFile;
	}

	/**
	 * Sets the resource label before creating the SimpleFormComponentLabel, which needs it, then
	 * adds both components to this panel.
	 */
	private DropDownChoice newDropDownChoice(String id, MarcModel model, List<String> choices, boolean visible, String label, String componentLabel) {
		DropDownChoice dropDownChoice = new DropDownChoice(id, model, choices);
		dropDownChoice.setLabel(new ResourceModel(label));
		dropDownChoice.setVisible(visible);
		add(new SimpleFormComponentLabel(componentLabel, dropDownChoice));
		add(dropDownChoice);
		return dropDownChoice;
	}
	
}
