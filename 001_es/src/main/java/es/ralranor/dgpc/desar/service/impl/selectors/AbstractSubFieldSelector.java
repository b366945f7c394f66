/*
 * Narrows selection from data fields to subfields: in each data field chosen by the parent class,
 * every subfield whose code equals the configured code goes to selectSubField. If none matched and
 * creation is enabled, a subfield with that code and empty data is appended to the field and
 * handed to the same hook. Cleanup through MarcRecord.cleanEmptySubfields can then run on the
 * field.
 */
package es.ralranor.dgpc.desar.service.impl.selectors;

import es.ralranor.utils.modifications.PropertySelector;

import java.util.List;

import org.marc4j.marc.DataField;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Subfield;
import org.marc4j.utils.MarcRecord;

/**
 * Abstract class of subfield selector
 * @param <P> type
 */
public abstract class AbstractSubFieldSelector<P> extends AbstractDataFieldSelector<P> {

	public AbstractSubFieldSelector() {
	}

	/**
	 * Subfield code
	 */
	private char code;
	/**
	 * Create subfield if not found
	 */
	private boolean createSubFieldIfNotFound;
	/**
	 * Clean empty subfields
	 */
	private boolean cleanEmptySubfields = false;

	@Override
	protected void selectDataField(DataField dataField, PropertySelector.Operation<P> operation) {
		List<Subfield> subfields = dataField.getSubfields();
		boolean found = false;
		if (subfields != null) {
			for (Subfield subfield : subfields) {
				if (subfield.getCode() == code) {
					found = true;
					selectSubField(subfield, operation);
				}
			}
		}
		if (!found && createSubFieldIfNotFound) {
			// Starting the new subfield with "" gives the operation an empty string rather than
			// null as the old value.
			Subfield subfield = MarcFactory.newInstance().newSubfield(code, "");
			dataField.addSubfield(subfield);
			selectSubField(subfield, operation);
		}
		// Runs after the operation, so it sees the values just written, including a created
		// subfield the operation left empty.
		if (this.cleanEmptySubfields){

			MarcRecord.cleanEmptySubfields(dataField);
		}

	}

	protected abstract void selectSubField(Subfield subfield, PropertySelector.Operation<P> operation);

	public char getCode() {
		return code;
	}

	public void setCode(char subField) {
		this.code = subField;
	}

	public void setCreateSubFieldIfNotFound(boolean createSubFieldIfNotFound) {
		this.createSubFieldIfNotFound = createSubFieldIfNotFound;
	}

	public void setCleanEmptySubfields(boolean cleanEmptySubfields) {
		this.cleanEmptySubfields = cleanEmptySubfields;
	}
}
