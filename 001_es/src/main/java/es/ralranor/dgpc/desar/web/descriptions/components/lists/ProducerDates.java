/*
 * Edits a list of MARC 592 data fields, each holding either one date or a date range. The editor
 * form has three text fields bound through MarcPropertyModel to subfield f for a single date, a
 * for the start and b for the end. Each binding goes through the same-named String property of
 * this class. Before a field is added, the validator checks the raw input of the three text
 * fields. populateDataField renders each stored field for display.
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

public class ProducerDates extends SingleDataFieldList {

	/**
	 * These properties are named in the MarcPropertyModel expressions, so renaming any of them
	 * breaks its binding.
	 */
	private String uniqueDate;
	private String fromDate;
	private String toDate;
	/**
	 * The text fields are kept as fields so the validator can read their raw input.
	 */
	private TextField txtUniqueDate;
	private TextField txtFromDate;
	private TextField txtToDate;
	private static final long serialVersionUID = 1L;

	public ProducerDates(String id, IModel model) {
		super(id, model, "592");
	}

	@Override
	protected void addFieldsEditorComponents(Form formAdd) {
		txtUniqueDate = new TextField("uniqueDate",
				new MarcPropertyModel(this, "uniqueDate", 'f'));
		txtFromDate = new TextField("fromDate",
				new MarcPropertyModel(this, "fromDate", 'a'));
		txtToDate = new TextField("toDate",
				new MarcPropertyModel(this, "toDate", 'b'));

		txtUniqueDate.setLabel(new ResourceModel("ProducerDatesEditor.uniqueDate"));
		formAdd.add(new SimpleFormComponentLabel("uniqueDateLabel", txtUniqueDate));
		formAdd.add(txtUniqueDate);

		txtFromDate.setLabel(new ResourceModel("ProducerDatesEditor.fromDate"));
		formAdd.add(new SimpleFormComponentLabel("fromDateLabel", txtFromDate));
		formAdd.add(txtFromDate);

		txtToDate.setLabel(new ResourceModel("ProducerDatesEditor.toDate"));
		formAdd.add(new SimpleFormComponentLabel("toDateLabel", txtToDate));
		formAdd.add(txtToDate);
	}

	@Override
	protected String populateDataField(DataField df) {
		// A single date in f wins over a range. For example, a field with a=1900, b=1950 and no f
		// shows as 1900-1950 through the {a}-{b} template.
		if (df.getSubfield('f') != null) {
			return MarcFormatter.format(df.getSubfields(), "{f}");
		} else {
			return MarcFormatter.format(df.getSubfields(), "{a}-{b}");
		}
	}

	@Override
	protected IndependentInternalFormValidator formFieldsEditorValidator() {
		return new IndependentInternalFormValidator() {

			private static final long serialVersionUID = 1L;

			@Override
			public FormComponent[] getDependentFormComponents() {

				// These are the inputs the validator reads.
				return new FormComponent[] { txtUniqueDate, txtFromDate, txtToDate };
			}

			@Override
			public void validateInternalForm(Form form) {

				// Input is trimmed before the comparison, so a value of only spaces counts as
				// empty.
				boolean emptyUnique = "".equals(Objects.stringValue(
						txtUniqueDate.getInput(), true));
				boolean emptyFrom = "".equals(Objects.stringValue(
						txtFromDate.getInput(), true));
				boolean emptyTo = "".equals(Objects.stringValue(txtToDate.getInput(),
						true));

				// A row with no date at all is rejected.
				if (emptyUnique && emptyFrom && emptyTo) {
					form.error(getString("ProducerDates.requieredFields"));
				}

				// A single date mixed with any range part is rejected. For example, f=1920 with
				// a=1900 fails, while a=1900 alone is accepted.
				if (!emptyUnique && (!emptyFrom || !emptyTo)) {
					form.error(getString("ProducerDates.uniqueOrDateRange"));
				}

			}
		};
	}

}
