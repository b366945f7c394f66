/*
 * Converts editable items to DTOs and merges DTOs back onto them. toDTO starts from the DTO built
 * by ItemOpacDTOAssembler for the underlying item, then adds the import metadata and the form.
 * mergeDTO copies the import metadata, reattaches the underlying item looked up by the same id,
 * and resolves the form by id from FormRepository, failing when it does not exist.
 */
package es.ralranor.dgpc.desar.service.dto.assembler;

import es.ralranor.dgpc.desar.domain.Form;
import es.ralranor.dgpc.desar.domain.ItemEdit;
import es.ralranor.dgpc.desar.repository.FormRepository;
import es.ralranor.dgpc.desar.service.dto.FormDTO;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.opac.repository.ItemRepository;
import es.ralranor.dgpc.opac.service.dto.ItemOpacDTO;
import es.ralranor.dgpc.opac.service.dto.assembler.ItemOpacDTOAssembler;
import es.ralranor.service.ServiceException;
import es.ralranor.service.dto.assembler.BaseDTOAssembler;
import es.ralranor.utils.Args;
import es.ralranor.utils.Assert;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;

public class ItemDTOAssembler extends BaseDTOAssembler<ItemEdit, ItemDTO> {

	@Autowired
	private ItemOpacDTOAssembler itemOpacDTOAssembler;
	@Autowired
	private FormRepository formRepository;
	@Autowired
	private FormDTOAssembler formDTOAssembler;
	@Autowired
	private ItemRepository itemOpacRepository;

	private ItemDTOAssembler() {
	}

	@Override
	public ItemDTO toDTO(ItemEdit itemEdit) {
		// Null in gives null out, so the list overload maps null elements to null.
		if (itemEdit == null) {
			return null;
		}
		ItemOpacDTO itemOpacDTO = itemOpacDTOAssembler.toDTO(itemEdit
				.getItem());
		ItemDTO itemDTO = new ItemDTO(itemOpacDTO);
		// The DTO's entity id is the item id, and mergeDTO uses that same id both as the ItemEdit
		// id and to look up the underlying item.
		itemDTO.setIdEntity(itemEdit.getIdItem());
		itemDTO.setOriginalId(itemEdit.getOriginalId());
		itemDTO.setOrigin(itemEdit.getOrigin());
		itemDTO.setLastImportDate(itemEdit.getLastImportDate());
		itemDTO.setImportHashCode(itemEdit.getImportHashCode());
		if (itemEdit.getForm() != null) {
			itemDTO.setForm(formDTOAssembler.toDTO(itemEdit.getForm()));
		}
		return itemDTO;
	}

	public List<ItemDTO> toDTO(List<ItemEdit> list) {
		// The list itself must not be null, but its elements may be, and they map to null.
		Args.requireNonNull(list, "list");
		return list.stream().map(this::toDTO).collect(Collectors.toList());
	}

	public ItemEdit mergeDTO(ItemEdit itemEdit, ItemDTO itemDTO) {
		if (itemEdit == null) {
			itemEdit = new ItemEdit();
		}
        itemEdit.setIdItem(itemDTO.getIdEntity());
		itemEdit.setOriginalId(itemDTO.getOriginalId());
		itemEdit.setOrigin(itemDTO.getOrigin());
		itemEdit.setLastImportDate(itemDTO.getLastImportDate());
		itemEdit.setImportHashCode(itemDTO.getImportHashCode());
        // The check comes after the metadata has been copied, so a null id leaves the given
        // itemEdit partly updated before the exception.
        Assert.requireNonNull(itemDTO.getIdEntity(), "idEntity");
        // The underlying item is loaded from the repository, so item values carried in the DTO are
        // not written back.
        itemEdit.setItem(itemOpacRepository.findById(itemDTO.getIdEntity()));
		FormDTO formDTO = itemDTO.getForm();
		if (formDTO != null) {
			Integer idForm = formDTO.getIdForm();
			// Only the form id from the DTO is used; the form's other values and fields in the DTO
			// are ignored here.
			Form form = formRepository.findById(idForm);
			if (null == form) {
				// An unknown form id fails with this message key and the id as its argument.
				throw new ServiceException("ItemDTOAssembler.formNotExist",
						idForm);
			}
			itemEdit.setForm(form);
		} else {
			// A DTO without a form removes any form the item had.
			itemEdit.setForm(null);
		}
		return itemEdit;
	}
}
