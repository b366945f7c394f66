/*
 * Lets the operation rewrite the type-of-record code in the leader of the item's MARC record; the
 * leader is changed in place, and setMarcRecord is never called.
 */
package es.ralranor.dgpc.desar.service.impl.selectors;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.utils.modifications.PropertySelector;

import org.marc4j.marc.Record;

/**
 * Property selector of document types for item
 */
public class DocumentTypesItemPropertySelector implements PropertySelector<ItemDTO, Character> {


	@Override
	public void select(ItemDTO item, PropertySelector.Operation<Character> operation) {
		Record record = item.getMarcRecord();
		char oldData = record.getLeader().getTypeOfRecord();
		Character newData = operation.operate(oldData);
		// The Character result is unboxed to char here, so an operation returning null fails with
		// a NullPointerException.
		record.getLeader().setTypeOfRecord(newData);
	}
}
