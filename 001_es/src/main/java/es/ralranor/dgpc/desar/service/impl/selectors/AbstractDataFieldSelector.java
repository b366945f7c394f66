/*
 * Applies an operation to each data field of a MARC record whose tag equals the configured tag,
 * handing every match to the subclass hook selectDataField. If nothing matched and creation is
 * enabled, a new field with that tag and blank indicators is added to the record and passed to the
 * same hook. Cleanup through MarcRecord.cleanEmptyDataFields can then run over the record, after
 * the operation has written its values.
 */
package es.ralranor.dgpc.desar.service.impl.selectors;

import es.ralranor.utils.modifications.PropertySelector;

import java.util.List;

import org.marc4j.marc.DataField;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Record;
import org.marc4j.utils.MarcRecord;

/**
 * Abstract class of dataFiled selector
 * @param <P> type
 */
public abstract class AbstractDataFieldSelector<P> extends AbstractRecordSelector<P> {

	/**
	 * Tag
	 */
	private String tag;
	/**
	 * Create datafield if not found
	 */
	private boolean createDataFieldIfNotFound;
	/**
	 * Remove datafield if found
	 */
	private boolean removeDataFieldIfFound = false;

	@Override
	protected void selectRecord(Record record, PropertySelector.Operation<P> operation) {
		List<DataField> dataFields = record.getDataFields();
		boolean found = false;
		if (dataFields != null) {
			for (DataField dataField : dataFields) {
				// Exact string match, and the loop does not stop at the first hit, so a tag
				// repeated in the record has the operation applied to every occurrence.
				if (dataField.getTag().equals(tag)) {
					found = true;
					selectDataField(dataField, operation);
				}
			}
		}
		// The found flag restricts creation to records with no field of this tag; a record that
		// already has one never gets a second one added.
		if (!found && createDataFieldIfNotFound) {

			DataField newDataField = MarcFactory.newInstance().newDataField(tag, ' ', ' ');
			record.addVariableField(newDataField);
			selectDataField(newDataField, operation);
		}

		// Runs whether or not a matching field was found, and is given the whole record rather
		// than only the fields selected above.
		if (removeDataFieldIfFound) {
			MarcRecord.cleanEmptyDataFields(record);
		}
	}

	protected abstract void selectDataField(DataField dataField, PropertySelector.Operation<P> operation);


	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public boolean isCreateDataFieldIfNotFound() {
		return createDataFieldIfNotFound;
	}

	public void setCreateDataFieldIfNotFound(boolean createDataFieldIfNotFound) {
		this.createDataFieldIfNotFound = createDataFieldIfNotFound;
	}

	public boolean isRemoveDataFieldIfFound() {
		return removeDataFieldIfFound;
	}

	public void setRemoveDataFieldIfFound(boolean removeDataFieldIfFound) {
		this.removeDataFieldIfFound = removeDataFieldIfFound;
	}
}
