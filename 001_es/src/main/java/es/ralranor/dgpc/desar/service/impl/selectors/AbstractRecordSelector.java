/*
 * Adapts the item-level selector contract to MARC records: select reads the item's record, lets
 * the subclass work on it through selectRecord, then stores that same record back on the item.
 */
package es.ralranor.dgpc.desar.service.impl.selectors;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.utils.modifications.PropertySelector;

import org.marc4j.marc.Record;

/**
 * Abstract class of record selector
 * @param <P> type
 */
public abstract class AbstractRecordSelector<P> implements PropertySelector<ItemDTO, P> {

	@Override
	public void select(ItemDTO itemDto, PropertySelector.Operation<P> operation) {
		Record record = itemDto.getMarcRecord();
		selectRecord(record, operation);
		itemDto.setMarcRecord(record);
	}

	protected abstract void selectRecord(Record record, PropertySelector.Operation<P> operation);
}
