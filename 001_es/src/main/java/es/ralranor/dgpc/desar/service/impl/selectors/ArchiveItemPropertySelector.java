/*
 * Replaces the item's archive with whatever the operation returns when given the current archive;
 * the result, null included, is passed straight to setArchive.
 */
package es.ralranor.dgpc.desar.service.impl.selectors;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.utils.modifications.PropertySelector;

/**
 * Property selector of archive for item
 */
public class ArchiveItemPropertySelector implements PropertySelector<ItemDTO, ArchiveDTO> {


	@Override
	public void select(ItemDTO itemDTO, PropertySelector.Operation<ArchiveDTO> operation) {
		ArchiveDTO newData = operation.operate(itemDTO.getArchive());
		itemDTO.setArchive(newData);
	}
}
