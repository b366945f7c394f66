/*
 * Vetoes deleting a fixed search while any monograph portal still uses it. In that case
 * checkIfEntityCanBeDeleted throws a ServiceException carrying a message key and the search's
 * title; otherwise it returns without effect.
 */
package es.ralranor.dgpc.opac.service.impl;

import es.ralranor.dgpc.opac.service.MonographPortalService;
import es.ralranor.dgpc.opac.service.dto.FixedSearchDTO;
import es.ralranor.service.RelatedEntity;
import es.ralranor.service.ServiceException;
import es.ralranor.utils.Assert;

import org.springframework.beans.factory.annotation.Autowired;

class RelatedEntityFixedSearchChecker implements RelatedEntity<FixedSearchDTO> {
    
    @Autowired
    private MonographPortalService monographPortalService;

    @Override
    public void checkIfEntityCanBeDeleted(FixedSearchDTO entity) {
        Assert.notNull(entity);
        if (fixedSearchIsUsedMonographPortal(entity.getIdEntity())) {
            throw new ServiceException("fixedSearch.CannotBeDelete.relatedMonographPortal", entity.getTitle());
        }
        
    }
    /**
     * Any positive count means the search is in use, and only zero lets the deletion go ahead.
     */
    private boolean fixedSearchIsUsedMonographPortal(int idEntity) {
        return monographPortalService.countByFixedSearch(idEntity) > 0;
    }

}
