/*
 * Copies a stored description into a new ImportItem. The MARC record is set as it is, then each
 * value is added as an attribute under an Attribute key. References such as archive, level, form,
 * parent, state and visibility are read only when present, so a description without them adds no
 * attribute for them. Dates are added unchanged, and each attachment adds one ATTACHMENT entry
 * with its source.
 */
package org.elbetor.importer.item.impl;

import es.ralranor.dgpc.desar.importer.Attribute;
import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.opac.service.dto.AttachmentDTO;
import es.ralranor.utils.Args;

import org.elbetor.importer.item.ImportItemService;
import org.springframework.stereotype.Service;

/**
 * Pasa cada dato de la descripción al atributo de importación que el escritor de la base de datos
 * ({@code DESARWriter}) lee, de forma que una descripción exportada y vuelta a importar conserva
 * su identificador, su archivo, nivel, formulario, padre, estado, visibilidad, fechas y adjuntos.
 * Los datos vacíos no generan atributo.
 */
@Service("importItemService")
public class ImportItemServiceImpl implements ImportItemService {

	@Override
	public ImportItem fromItemDTO(ItemDTO itemDTO) {
		// This fails fast on a null DTO, before any attribute is built.
		Args.requireNonNull(itemDTO, "itemDTO");

		ImportItem importItem = new ImportItem();
		// The record object is handed over here without a copy.
		importItem.setMarc(itemDTO.getMarcRecord());

		addAttribute(importItem, Attribute.ID_ITEM, itemDTO.getIdEntity());
		addAttribute(importItem, Attribute.ID_ORIGINAL, itemDTO.getOriginalId());
		addAttribute(importItem, Attribute.ORIGIN, itemDTO.getOrigin());
		if (itemDTO.getArchive() != null) {
			addAttribute(importItem, Attribute.ID_ARCHIVE, itemDTO.getArchive().getIdArchive());
		}
		if (itemDTO.getDescriptionLevel() != null) {
			addAttribute(importItem, Attribute.ID_DESCRIPTION_LEVEL,
					itemDTO.getDescriptionLevel().getIdDescriptionLevel());
		}
		if (itemDTO.getForm() != null) {
			addAttribute(importItem, Attribute.ID_FORM, itemDTO.getForm().getIdForm());
		}
		if (itemDTO.getSuperiorLevel() != null) {
			// The parent goes under the native parent key and holds the superior level's item id.
			addAttribute(importItem, Attribute.ID_PARENT_NATIVE, itemDTO.getSuperiorLevel().getIdItem());
		}
		if (itemDTO.getState() != null) {
			// State and visibility are stored by their key values, not by the objects.
			addAttribute(importItem, Attribute.STATE, itemDTO.getState().getKey());
		}
		if (itemDTO.getVisibility() != null) {
			addAttribute(importItem, Attribute.VISIBILITY, itemDTO.getVisibility().getKey());
		}
		addAttribute(importItem, Attribute.RECORD_CENTER, itemDTO.getRecordCenter());
		// Dates skip the helper overloads and are added directly, but only when not null.
		if (itemDTO.getCreationDate() != null) {
			importItem.addAttribute(Attribute.CREATION_DATE, itemDTO.getCreationDate());
		}
		if (itemDTO.getLastModified() != null) {
			importItem.addAttribute(Attribute.LAST_MODIFIED_DATE, itemDTO.getLastModified());
		}
		if (itemDTO.getDeletedDate() != null) {
			importItem.addAttribute(Attribute.DELETED_DATE, itemDTO.getDeletedDate());
		}
		if (itemDTO.getExpurgedDate() != null) {
			importItem.addAttribute(Attribute.EXPUNGED_DATE, itemDTO.getExpurgedDate());
		}
		if (itemDTO.getAttachments() != null) {
			// There is one call per attachment, all under the same ATTACHMENT key. An attachment
			// whose source is null or empty adds nothing.
			for (AttachmentDTO attachment : itemDTO.getAttachments()) {
				addAttribute(importItem, Attribute.ATTACHMENT, attachment.getSource());
			}
		}
		return importItem;
	}

	/**
	 * Null Integers are skipped but zero is kept, so an archive id of 0 still becomes an
	 * attribute.
	 */
	private static void addAttribute(ImportItem importItem, String key, Integer value) {
		if (value != null) {
			importItem.addAttribute(key, value);
		}
	}

	private static void addAttribute(ImportItem importItem, String key, String value) {
		// Null and empty strings are skipped. A blank string such as " " is not empty, so it is
		// kept.
		if (value != null && !value.isEmpty()) {
			importItem.addAttribute(key, value);
		}
	}
}
