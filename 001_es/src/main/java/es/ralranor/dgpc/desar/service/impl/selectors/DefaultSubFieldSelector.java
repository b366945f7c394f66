/*
 * Rewrites a subfield's text by passing its current data to the operation and storing the result;
 * for a newly created subfield the input is an empty string.
 */
package es.ralranor.dgpc.desar.service.impl.selectors;

import es.ralranor.utils.modifications.PropertySelector;

import java.io.Serializable;

import org.marc4j.marc.Subfield;

/**
 * Implementation for subfields
 */
public class DefaultSubFieldSelector extends AbstractSubFieldSelector<String> implements Serializable {


	@Override
	protected void selectSubField(Subfield subfield, PropertySelector.Operation<String> operation) {
		String oldData = subfield.getData();
		String newData = operation.operate(oldData);
		subfield.setData(newData);
	}
}
