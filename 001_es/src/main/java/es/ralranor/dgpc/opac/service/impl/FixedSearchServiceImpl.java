/*
 * Read-only service for fixed searches that plugs a repository, a DTO assembler and a deletion
 * checker into the generic EntityServiceImpl, whose create, read, update and delete flow calls
 * back getNewEntity, getRepository, mergeDTO, toDTO and checkDeletableEntity. The type-filtered
 * query also passes each search's fixed terms through the term assembler, so they are resolved
 * against setting configuration before being returned. Public methods run in a required, read-only
 * transaction set by the class annotation.
 */
package es.ralranor.dgpc.opac.service.impl;

import es.ralranor.dgpc.opac.domain.FixedSearch;
import es.ralranor.dgpc.opac.repository.FixedSearchRepository;
import es.ralranor.dgpc.opac.service.FixedSearchService;
import es.ralranor.dgpc.opac.service.dto.FixedSearchDTO;
import es.ralranor.dgpc.opac.service.dto.FixedTermDTO;
import es.ralranor.dgpc.opac.service.dto.assembler.FixedSearchDTOAssembler;
import es.ralranor.dgpc.opac.service.dto.assembler.FixedTermDTOAssembler;
import es.ralranor.dgpc.opac.type.FixedSearchType;
import es.ralranor.repository.IEntityRepository;
import es.ralranor.service.impl.EntityServiceImpl;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.expression.ExpressionException;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class FixedSearchServiceImpl extends EntityServiceImpl<FixedSearch, FixedSearchDTO>
    implements
    FixedSearchService {

  private static final Logger log = LoggerFactory.getLogger(FixedSearchServiceImpl.class);

  @Autowired
  private FixedSearchRepository fixedSearchRepository;

  @Autowired
  private FixedSearchDTOAssembler fixedSearchDTOAssembler;

  @Autowired
  private FixedTermDTOAssembler fixedTermDTOAssembler;

  /**
   * Decides whether a fixed search may be deleted; checkDeletableEntity completes normally only if
   * this checker does.
   */
  @Autowired
  private RelatedEntityFixedSearchChecker relatedEntitiesChecker;

  @Override
  public FixedSearch getNewEntity() {
    return new FixedSearch();
  }

  @Override
  public IEntityRepository<FixedSearch> getRepository() {
    return fixedSearchRepository;
  }

  @Override
  public FixedSearch mergeDTO(FixedSearch entity, FixedSearchDTO dto) {
    return fixedSearchDTOAssembler.merge(entity, dto);
  }

  @Override
  public void checkDeletableEntity(FixedSearchDTO dto) {
    relatedEntitiesChecker.checkIfEntityCanBeDeleted(dto);
  }

  @Override
  public FixedSearchDTO toDTO(FixedSearch entity) {
    return fixedSearchDTOAssembler.toDTO(entity);
  }

  @Override
  public List<FixedSearchDTO> getFixedSearchEnabledByType(FixedSearchType type) {

    // Only enabled searches of the given type are loaded. The DTO list is then edited in place, so
    // the returned list holds the resolved terms rather than the stored ones.
    List<FixedSearch> fixedSearchList = fixedSearchRepository.findEnabledByType(type);
    List<FixedSearchDTO> searchDTOList = fixedSearchDTOAssembler.toDTOList(fixedSearchList);

    for (FixedSearchDTO fixedSearchDTO : searchDTOList) {
      // An ExpressionException from resolving one search's terms is logged with that DTO and
      // rethrown. One bad expression therefore fails the whole call, and no partial list is
      // returned.
      try {
        List<FixedTermDTO>
            fixedTermDTOList =
            fixedTermDTOAssembler.resolverFixedTermsUsingSettingConfig(fixedSearchDTO.getFixedTerms());
        fixedSearchDTO.setFixedTerms(fixedTermDTOList);
      } catch (ExpressionException e) {
        log.error("An exception happened while processing {}", fixedSearchDTO);
        throw e;
      }

    }
    return searchDTOList;
  }

  @Override
  public List<FixedSearchDTO> getFixedSearches() {
    return fixedSearchDTOAssembler.toDTOList(fixedSearchRepository.findAll());
  }

  @Override
  public int getFixedSearchesCount() {
    // The count is returned as an int straight from the repository, without building any DTOs.
    return fixedSearchRepository.countAll();
  }

}
