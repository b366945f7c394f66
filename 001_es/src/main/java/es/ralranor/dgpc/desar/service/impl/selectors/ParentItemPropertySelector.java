/*
 * Changes an item's superior level by id. The operation receives the current parent's id, or null
 * when there is no parent, and returns the new id. A null result removes the parent. Otherwise the
 * new parent is loaded from the repository, checked to exist and not to be a descendant of the
 * item, then converted with the assembler and set on the DTO.
 */
package es.ralranor.dgpc.desar.service.impl.selectors;

import es.ralranor.dgpc.desar.domain.ItemEdit;
import es.ralranor.dgpc.desar.repository.ItemRepository;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.opac.service.dto.assembler.SchemaTableDTOAssembler;
import es.ralranor.utils.modifications.PropertySelector;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Property selector of parent level for item
 */
public class ParentItemPropertySelector implements PropertySelector<ItemDTO, Integer> {

	/**
	 * SchemaTable DTO assembler
	 */
	private final SchemaTableDTOAssembler schemaTableDTOAssembler;

	/**
	 * Item repository
	 */
	private final ItemRepository itemRepository;

	/**
	 * Constructor
	 * @param schemaTableDTOAssembler assembler
	 * @param itemRepository repository
	 */
	@Autowired
	public ParentItemPropertySelector(SchemaTableDTOAssembler schemaTableDTOAssembler, ItemRepository itemRepository) {
		this.schemaTableDTOAssembler = schemaTableDTOAssembler;
		this.itemRepository = itemRepository;
	}

	@Override
	public void select(ItemDTO itemDTO, PropertySelector.Operation<Integer> operation) {
		// The item's own entity is loaded before the operation runs; it is used only in the
		// descendant check in the else branch.
		ItemEdit itemEdit = this.itemRepository.findEntityById(itemDTO.getIdEntity());

		Integer newIdItem = operation.operate((itemDTO.getSuperiorLevel() == null ? null : itemDTO.getSuperiorLevel().getIdItem()));

		if (newIdItem == null) {
			itemDTO.setSuperiorLevel(null);
		} else {
			ItemEdit parentItemEdit = this.itemRepository.findEntityById(newIdItem);
			if (null == parentItemEdit) {
				// Both checks throw before setSuperiorLevel is called, so on failure the DTO keeps
				// its previous parent.
				throw new RuntimeException("Item not found: " + newIdItem);
			}
			// Keeps the hierarchy free of cycles: if item A has child B, choosing B as A's new
			// parent is rejected here.
			if (parentItemEdit.getItem().isDescendant(itemEdit.getItem())) {
				throw new RuntimeException("El nivel superior no puede ser descendiente del Item: " + itemDTO.getIdEntity());
			}
			itemDTO.setSuperiorLevel(schemaTableDTOAssembler.toDTO(parentItemEdit.getItem()));
		}
	}
}
