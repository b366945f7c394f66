/*
 * Extends the generic entity service for item DTOs with a lookup by integer id.
 */
package es.ralranor.dgpc.opac.service;

import es.ralranor.dgpc.opac.service.dto.ItemOpacDTO;
import es.ralranor.service.IEntityService;

public interface ItemOpacService extends IEntityService<ItemOpacDTO> {
    
    ItemOpacDTO getItem(final Integer id);
}
