/*
 * Hands each matched or created data field straight to the operation; any change must be made to
 * the field in place, because the operation's return value is ignored.
 */
package es.ralranor.dgpc.desar.service.impl.selectors;

import es.ralranor.utils.modifications.PropertySelector;

import java.io.Serializable;

import org.marc4j.marc.DataField;

/**
 * Implementation for datafields
 */
public class DefaultDataFieldSelector extends AbstractDataFieldSelector<DataField> implements Serializable {

	@Override
	protected void selectDataField(org.marc4j.marc.DataField dataField, PropertySelector.Operation<org.marc4j.marc.DataField> operation) {
		operation.operate(dataField);
	}
}
