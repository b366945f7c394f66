/*
 * Declares MonographPortal lookups added to the inherited generic repository operations, keyed by
 * short description or fixed search.
 */
package es.ralranor.dgpc.opac.repository;

import es.ralranor.dgpc.opac.domain.MonographPortal;
import es.ralranor.repository.IEntityRepository;

/**
 * Repositorio para la entidad MonographPortal.
 */
public interface MonographPortalRepository extends IEntityRepository<MonographPortal> {

    MonographPortal findByShortDesc(String shortDesc);

    int countByFixedSearch(Integer idFixedSearch);

}
