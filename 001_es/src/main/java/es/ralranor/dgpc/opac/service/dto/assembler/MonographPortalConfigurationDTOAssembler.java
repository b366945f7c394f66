/*
 * Maps the monograph portal configuration between its stored type and
 * MonographPortalConfigurationDTO, filling defaults on the way to the DTO. It also builds a blank
 * search configuration for each search page type. The DTO-to-entity direction always creates a new
 * object and copies the fields one to one, without defaults.
 */
package es.ralranor.dgpc.opac.service.dto.assembler;

import es.ralranor.dgpc.opac.service.dto.MonographPortalConfigurationDTO;
import es.ralranor.dgpc.opac.type.CustomSearchFieldDefinition;
import es.ralranor.dgpc.opac.type.MonographPortalConfiguration;
import es.ralranor.dgpc.opac.type.MonographPortalSearchConfiguration;
import es.ralranor.dgpc.opac.type.SearchConfigurationType;
import es.ralranor.service.dto.assembler.BaseDTOAssembler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Assembler de monografías.
 * 
 */
public class MonographPortalConfigurationDTOAssembler
    extends
        BaseDTOAssembler<MonographPortalConfiguration, MonographPortalConfigurationDTO> {

  @Override
  public MonographPortalConfigurationDTO toDTO(MonographPortalConfiguration entity) {
    MonographPortalConfigurationDTO dto = new MonographPortalConfigurationDTO();

    dto.setRoot(entity.getRoot());
    dto.setSkin(entity.getSkin());
    dto.setUrlLogoLeft(entity.getUrlLogoLeft());
    dto.setLinkLogoLeft(entity.getLinkLogoLeft());
    dto.setUrlLogoRight(entity.getUrlLogoRight());
    dto.setLinkLogoRight(entity.getLinkLogoRight());

    // The flag is a nullable Boolean on the entity but is stored through a boolean on the DTO, so
    // null needs a default.
    Boolean showClassificationTable = entity.getShowClassificationTable();
    if (showClassificationTable != null) {
      dto.setShowClassificationTable(showClassificationTable.booleanValue());
    } else {
      // An unset flag follows whether a root exists: a null flag with a root gives true, and a
      // null flag without a root gives false. An explicit false stays false even when a root
      // exists.
      dto.setShowClassificationTable(entity.getRoot() != null);
    }

    dto.setSearchConfiguration(entity.getSearchConfiguration());
    List<CustomSearchFieldDefinition> entityCustomSearchFields = entity.getCustomSearchFields();
    // A null list becomes Collections.emptyList(), which cannot be modified, so callers must not
    // add to it.
    dto.setCustomSearchFields(entityCustomSearchFields != null ? entityCustomSearchFields
        : Collections.<CustomSearchFieldDefinition>emptyList());
    return dto;
  }

  /**
   * Builds a fresh entity from the DTO instead of updating an existing one, copying each field as
   * it is, with none of toDTO's defaults.
   */
  public MonographPortalConfiguration monographPortalConfigurationToDTO(
      MonographPortalConfigurationDTO dto) {
    MonographPortalConfiguration entity = new MonographPortalConfiguration();

    entity.setRoot(dto.getRoot());
    entity.setSkin(dto.getSkin());
    entity.setUrlLogoLeft(dto.getUrlLogoLeft());
    entity.setLinkLogoLeft(dto.getLinkLogoLeft());
    entity.setUrlLogoRight(dto.getUrlLogoRight());
    entity.setLinkLogoRight(dto.getLinkLogoRight());
    entity.setShowClassificationTable(dto.getShowClassificationTable());
    entity.setSearchConfiguration(dto.getSearchConfiguration());
    entity.setCustomSearchFields(dto.getCustomSearchFields());

    return entity;
  }

  /**
   * @return lista de configuracion de los MonographPortalSearchConfiguration
   */
  public List<MonographPortalSearchConfiguration> initializeConfiguration() {

    List<MonographPortalSearchConfiguration> monographPortalSearchConfigurationList =
        new ArrayList<MonographPortalSearchConfiguration>();

    // Adds one entry per SearchConfigurationType constant, in the enum's declaration order, so
    // adding a constant adds an entry.
    for (SearchConfigurationType searchConfigurationType : SearchConfigurationType.values()) {
      MonographPortalSearchConfiguration entity = new MonographPortalSearchConfiguration();
      entity.setSearchPageId(searchConfigurationType);
      // Each entry gets its own empty, modifiable field list.
      entity.setFieldsList(new ArrayList<>());
      monographPortalSearchConfigurationList.add(entity);
    }

    return monographPortalSearchConfigurationList;
  }
}
