/*
 * Extends the generic entity service for monograph portal DTOs with lookup by short description,
 * per-portal custom search fields, and a count tied to a fixed-search id.
 */
package es.ralranor.dgpc.opac.service;

import es.ralranor.dgpc.opac.service.dto.MonographPortalDTO;
import es.ralranor.dgpc.opac.type.CustomSearchFieldDefinition;
import es.ralranor.service.IEntityService;

import java.util.List;

public interface MonographPortalService extends IEntityService<MonographPortalDTO> {
    
    List<CustomSearchFieldDefinition> getCustomSearchFields(String monographPortalId);
    
    CustomSearchFieldDefinitionsQueryService queryCustomSearchFields(String monographPortalId);
    
    MonographPortalDTO findByShortDesc(String shortDesc);
    
    int countByFixedSearch(Integer fixedSearchId);
}
