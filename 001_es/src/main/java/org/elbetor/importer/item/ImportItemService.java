package org.elbetor.importer.item;

import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;

/**
 * Convierte las descripciones guardadas en la base de datos en elementos de importación, para que
 * los lectores que parten de la propia aplicación (exportación, reimportación) las pasen a los
 * escritores del importador.
 */
public interface ImportItemService {

	/**
	 * @param itemDTO la descripción guardada
	 * @return el elemento de importación con su registro MARC y sus atributos
	 */
	ImportItem fromItemDTO(ItemDTO itemDTO);
}
