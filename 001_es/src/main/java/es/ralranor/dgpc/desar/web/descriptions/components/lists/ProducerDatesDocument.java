/*
 * Edits a list of MARC 592 data fields holding a single date or a date range, plus an optional
 * geographical term. The editor form binds four text fields through MarcPropertyModel to
 * same-named String properties: g for the geographical term, f for a single date, a for the start
 * and b for the end. Before a field is added, the validator checks their raw input.
 * populateDataField builds the display text, with the dates first and the term appended when
 * present.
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

public class ProducerDatesDocument extends SingleDataFieldList {

	/**
	 * These properties are named in the MarcPropertyModel expressions, so renaming any of them
	 * breaks its binding.
	 */
	private String geographicalTerm;
	private String uniqueDate;
	private String fromDate;
	private String toDate;
	/**
	 * The text fields are kept as fields so the validator can read their raw input.
	 */
	private TextField txtUniqueDate;
	private TextField txtFromDate;
	private TextField txtToDate;
	private TextField txtGeographicalTerm;
	private static final long serialVersionUID = 1L;

	public ProducerDatesDocument(String id, IModel model) {
		super(id, model, "592");
	}

	@Override
	protected void addFieldsEditorComponents(Form formAdd) {
		txtGeographicalTerm = new TextField("geographicalTerm", new MarcPropertyModel(this, "geographicalTerm", 'g'));
		txtUniqueDate = new TextField("uniqueDate", new MarcPropertyModel(this, "uniqueDate", 'f'));
		txtFromDate = new TextField("fromDate", new MarcPropertyModel(this, "fromDate", 'a'));
		txtToDate = new TextField("toDate", new MarcPropertyModel(this, "toDate", 'b'));

		txtUniqueDate.setLabel(new ResourceModel("ProducerDatesDocumentEditor.uniqueDate"));
		formAdd.add(new SimpleFormComponentLabel("uniqueDateLabel", txtUniqueDate));
		formAdd.add(txtUniqueDate);

		txtFromDate.setLabel(new ResourceModel("ProducerDatesDocumentEditor.fromDate"));
		formAdd.add(new SimpleFormComponentLabel("fromDateLabel", txtFromDate));
		formAdd.add(txtFromDate);

		txtToDate.setLabel(new ResourceModel("ProducerDatesDocumentEditor.toDate"));
		formAdd.add(new SimpleFormComponentLabel("toDateLabel", txtToDate));
		formAdd.add(txtToDate);

		txtGeographicalTerm.setLabel(new ResourceModel("ProducerDatesDocumentEditor.geographicalTerm"));
		formAdd.add(new SimpleFormComponentLabel("geographicalTermLabel", txtGeographicalTerm));
		formAdd.add(txtGeographicalTerm);
	}

	@Override
	protected String populateDataField(DataField df) {
		// The text is built in two steps: first the date part, then the optional term suffix.
		StringBuffer buffer = new StringBuffer();
		// A single date in f wins over the a-b range.
		if (df.getSubfield('f') != null) {
			buffer.append(MarcFormatter.format(df.getSubfields(), "{f}"));
		} else {
			buffer.append(MarcFormatter.format(df.getSubfields(), "{a}-{b}"));
		}
		// The term is appended only when subfield g exists. For example, f=1920 with g=Madrid
		// gives "1920 T. Geográfico: Madrid".
		if (df.getSubfield('g') != null) {
			buffer.append(MarcFormatter.format(df.getSubfields(), " T. Geográfico: {g}"));
		}
		return buffer.toString();
	}

	@Override
	protected IndependentInternalFormValidator formFieldsEditorValidator() {
		return new IndependentInternalFormValidator() {

			private static final long serialVersionUID = 1L;

			@Override
			public FormComponent[] getDependentFormComponents() {
				// These are the inputs the validator reads, including the geographical term.
				return new FormComponent[] { txtUniqueDate, txtFromDate, txtToDate, txtGeographicalTerm };
			}

			@Override
			public void validateInternalForm(Form form) {
				// Input is trimmed before the comparison, so a value of only spaces counts as
				// empty.
				boolean emptyGeographicalTerm = "".equals(Objects.stringValue(txtGeographicalTerm.getInput(), true));
				boolean emptyUnique = "".equals(Objects.stringValue(txtUniqueDate.getInput(), true));
				boolean emptyFrom = "".equals(Objects.stringValue(txtFromDate.getInput(), true));
				boolean emptyTo = "".equals(Objects.stringValue(txtToDate.getInput(), true));

				// The geographical term counts here, so a row holding only a term and no date
				// passes this check.
				if (emptyUnique && emptyFrom && emptyTo && emptyGeographicalTerm) {
					form.error(getString("ProducerDatesDocumentEditor.requieredFields"));
				}

				// A single date mixed with any range part is rejected. For example, f=1920 with
				// b=1950 fails; the term has no effect on this rule.
				if (!emptyUnique && (!emptyFrom || !emptyTo)) {
					form.error(getString("ProducerDatesDocumentEditor.uniqueOrDateRange"));
				}

			}
		};
	}

}
