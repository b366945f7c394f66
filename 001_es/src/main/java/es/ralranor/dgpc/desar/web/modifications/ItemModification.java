package es.ralranor.dgpc.desar.web.modifications;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.utils.modifications.ObjectModification;

import java.util.List;

/**
 * Item modification.
 * 
 * <p>
 * Instances of this class can generate ObjectModification objects that can be
 * sent to desarItemBatchService in order to execute massive modifications.
 * </p>
 * 
 * <p>
 * An ItemModification contains a list of valid Operations to be applied to the
 * field modified by this ItemModification.
 * </p>
 */
public interface ItemModification {
	String getFieldResourceKey();

	List<ItemModificationOperation> getItemModificationOperations();

	/**
	 * Builds the modification for one operation with the values the user entered.
	 */
	ObjectModification<ItemDTO> getObjectModification(
			ItemModificationOperation itemModificationOperation,
			Object[] parameters);
}
