/*
 * Declares fixed-search operations on top of the generic entity service: listing, counting, and
 * fetching entries of one type.
 */
package es.ralranor.dgpc.opac.service;

import es.ralranor.dgpc.opac.service.dto.FixedSearchDTO;
import es.ralranor.dgpc.opac.type.FixedSearchType;
import es.ralranor.service.IEntityService;

import java.util.List;

public interface FixedSearchService extends IEntityService<FixedSearchDTO> {
    List<FixedSearchDTO> getFixedSearches();
    
    int getFixedSearchesCount();
    
    List<FixedSearchDTO> getFixedSearchEnabledByType(FixedSearchType type);
}
