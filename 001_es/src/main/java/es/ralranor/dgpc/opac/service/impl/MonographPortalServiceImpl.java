/*
 * Manages monograph portals through the generic EntityServiceImpl and exposes the custom search
 * fields configured for each portal. A new portal gets the default search configuration list from
 * the configuration assembler. A loaded portal whose configuration has no such list gets the same
 * defaults. Saving runs in a required transaction and is refused when another portal already uses
 * the same short description. Portals are looked up by short description both for that check and
 * for reading custom search fields, and the other methods keep the class-level read-only
 * transaction.
 */
package es.ralranor.dgpc.opac.service.impl;

import es.ralranor.dgpc.opac.domain.MonographPortal;
import es.ralranor.dgpc.opac.repository.MonographPortalRepository;
import es.ralranor.dgpc.opac.service.CustomSearchFieldDefinitionsQueryService;
import es.ralranor.dgpc.opac.service.MonographPortalService;
import es.ralranor.dgpc.opac.service.dto.MonographPortalConfigurationDTO;
import es.ralranor.dgpc.opac.service.dto.MonographPortalDTO;
import es.ralranor.dgpc.opac.service.dto.assembler.MonographPortalConfigurationDTOAssembler;
import es.ralranor.dgpc.opac.service.dto.assembler.MonographPortalDTOAssembler;
import es.ralranor.dgpc.opac.type.CustomSearchFieldDefinition;
import es.ralranor.dgpc.opac.type.MonographPortalConfiguration;
import es.ralranor.dgpc.opac.type.MonographPortalSearchConfiguration;
import es.ralranor.repository.IEntityRepository;
import es.ralranor.service.ServiceException;
import es.ralranor.service.impl.EntityServiceImpl;
import es.ralranor.service.utils.TransactionManagement;
import es.ralranor.utils.Assert;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class MonographPortalServiceImpl
    extends EntityServiceImpl<MonographPortal, MonographPortalDTO>
    implements
    MonographPortalService {

  private static final Logger log = LoggerFactory.getLogger(MonographPortalServiceImpl.class);

  @Autowired
  private MonographPortalRepository monographPortalRepository;

  @Autowired
  private MonographPortalDTOAssembler monographPortalDTOAssembler;

  @Autowired
  private MonographPortalConfigurationDTOAssembler monographPortalConfigurationDTOAssembler;

  @Override
  public MonographPortal getNewEntity() {
    // The configuration object must be attached before the default search configuration list can
    // be set on it.
    MonographPortal monographPortal = new MonographPortal();
    monographPortal.setConfiguration(new MonographPortalConfiguration());
    List<MonographPortalSearchConfiguration> monographPortalSearchConfigurationList = monographPortalConfigurationDTOAssembler.initializeConfiguration();
    monographPortal.getConfiguration().setSearchConfiguration(monographPortalSearchConfigurationList);
    return monographPortal;
  }

  @Override
  public IEntityRepository<MonographPortal> getRepository() {
    return monographPortalRepository;
  }

  @Override
  public MonographPortal mergeDTO(MonographPortal entity, MonographPortalDTO dto) {
    return monographPortalDTOAssembler.merge(entity, dto);
  }

  @Override
  public MonographPortalDTO getEntity(Integer idEntity) {
      // The portal is loaded here to default a missing search configuration on the entity before
      // super.getEntity loads it and converts it.
      MonographPortal monographPortal = monographPortalRepository.findEntityById(idEntity);
      if( monographPortal.getConfiguration().getSearchConfiguration() == null ) {
        monographPortal.getConfiguration().setSearchConfiguration(monographPortalConfigurationDTOAssembler.initializeConfiguration());
      }
    return super.getEntity(idEntity);
  }

  @Transactional(propagation = Propagation.REQUIRED)
  @Override
  public MonographPortalDTO saveEntity(MonographPortalDTO entityDTO) {
    // Asserts that a transaction is active, then rejects a duplicate short description before
    // delegating to the generic save.
    TransactionManagement.assertTransactionIsActive();

    checkIfMonographPortalCanBeSaved(entityDTO);

    return super.saveEntity(entityDTO);
  }

  private void checkIfMonographPortalCanBeSaved(MonographPortalDTO entityDTO) {
    // A null short description skips the check. A portal found with the same short description
    // blocks the save when the DTO is new or has a different id, while finding the very portal
    // being edited is allowed. Example: saving id 5 with short description "abc" throws if "abc"
    // belongs to id 7 and passes if it belongs to id 5.
    if (entityDTO.getShortDesc() != null) {
      MonographPortalDTO monographPortalFoundByShortDesc = findByShortDesc(entityDTO.getShortDesc());
      if (monographPortalFoundByShortDesc != null) {
        if (idEntityExistsOrIsNull(entityDTO.getIdEntity(), monographPortalFoundByShortDesc)) {
          throw new ServiceException("monographPortal.CannotBeSaved.sameShortDesc", entityDTO.getShortDesc());
        }
      }
    }
  }

  private boolean idEntityExistsOrIsNull(Integer idEntity, MonographPortalDTO monographPortalFoundByCode) {
    // True when the DTO has no id or its id differs from the found portal's id, that is, when the
    // match is some other portal.
    return null == idEntity || !monographPortalFoundByCode.getIdEntity().equals(idEntity);
  }

  @Override
  public MonographPortalDTO toDTO(MonographPortal entity) {
    return monographPortalDTOAssembler.toDTO(entity);
  }

  @Override
  public MonographPortalDTO findByShortDesc(String shortDesc) {
    // Returns null rather than throwing when no portal has this short description.
    MonographPortal monographPortal = monographPortalRepository.findByShortDesc(shortDesc);
    if (monographPortal == null) {
      return null;
    }
    return monographPortalDTOAssembler.toDTO(monographPortal);
  }

  @Override
  public int countByFixedSearch(Integer idEntity) {
    // A null id is rejected by the assertion before the repository is queried.
    Assert.argumentNotNull(idEntity, "idEntity");
    return monographPortalRepository.countByFixedSearch(idEntity);
  }

  @Override
  public List<CustomSearchFieldDefinition> getCustomSearchFields(String shortDesc) {
    MonographPortalDTO portalDTO = findByShortDesc(shortDesc);
    // An unknown short description is logged at debug level and yields an empty list rather than
    // an error.
    if (portalDTO == null) {
      log.debug("Unknown monograph portal short desc: {}", shortDesc);
      return Collections.emptyList();
    }
    MonographPortalConfigurationDTO configuration = portalDTO.getConfiguration();
    return configuration.getCustomSearchFields();
  }

  @Override
  public CustomSearchFieldDefinitionsQueryService queryCustomSearchFields(String shortDesc) {
    // Wraps the portal's current custom field list in a query service. An unknown short
    // description gives a query service over an empty list.
    return new CustomSearchFieldDefinitionsQueryServiceImpl(getCustomSearchFields(shortDesc));
  }
}
