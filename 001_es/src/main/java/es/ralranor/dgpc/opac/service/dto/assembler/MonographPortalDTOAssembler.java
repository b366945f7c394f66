/*
 * Converts monograph portals between entity and DTO form, handing the configuration and the fixed
 * search to other assemblers. toDTO copies the identity, title and short description, then builds
 * the configuration DTO. When a fixed search exists, it also rewrites that search's terms through
 * the fixed-term assembler. merge goes the other way: it writes the DTO onto an existing or new
 * portal and reattaches the fixed search by looking it up in the repository.
 */
package es.ralranor.dgpc.opac.service.dto.assembler;

import es.ralranor.dgpc.opac.domain.FixedSearch;
import es.ralranor.dgpc.opac.domain.MonographPortal;
import es.ralranor.dgpc.opac.repository.FixedSearchRepository;
import es.ralranor.dgpc.opac.service.dto.FixedSearchDTO;
import es.ralranor.dgpc.opac.service.dto.FixedTermDTO;
import es.ralranor.dgpc.opac.service.dto.MonographPortalConfigurationDTO;
import es.ralranor.dgpc.opac.service.dto.MonographPortalDTO;
import es.ralranor.service.dto.assembler.BaseDTOAssembler;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class MonographPortalDTOAssembler extends BaseDTOAssembler<MonographPortal, MonographPortalDTO> {

    /**
     * Used only by merge, to turn the DTO's fixed-search id back into a stored entity.
     */
    @Autowired
    private FixedSearchRepository fixedSearchRepository;
    @Autowired
    private FixedSearchDTOAssembler fixedSearchDTOAssembler;
    @Autowired
    private FixedTermDTOAssembler fixedTermDTOAssembler;
    @Autowired
    private MonographPortalConfigurationDTOAssembler monographPortalConfigurationDTOAssembler;

    @Override
    public MonographPortalDTO toDTO(MonographPortal monographPortal) {
        MonographPortalDTO monographPortalDTO = new MonographPortalDTO();

        monographPortalDTO.setIdEntity(monographPortal.getIdEntity());
        monographPortalDTO.setTitle(monographPortal.getTitle());
        monographPortalDTO.setShortDesc(monographPortal.getShortDesc());
        MonographPortalConfigurationDTO monographPortalConfigurationDTO = monographPortalConfigurationDTOAssembler.toDTO(monographPortal.getConfiguration());
        monographPortalDTO.setConfiguration(monographPortalConfigurationDTO);

        // A portal without a fixed search leaves the DTO's fixed search unset rather than giving
        // it an empty one.
        if (monographPortal.getFixedSearch() != null) {
            // Los términos fijos se resuelven según la configuración de settings
            FixedSearchDTO fixedSearchDTO = fixedSearchDTOAssembler.toDTO(monographPortal.getFixedSearch());
            List<FixedTermDTO> fixedTerms = fixedTermDTOAssembler.resolverFixedTermsUsingSettingConfig(fixedSearchDTO.getFixedTerms());
            // The resolved list replaces the terms the fixed-search assembler produced, so callers
            // see only the resolved terms.
            fixedSearchDTO.setFixedTerms(fixedTerms);
            monographPortalDTO.setFixedSearch(fixedSearchDTO);
        }

        return monographPortalDTO;
    }

    // La búsqueda fija se toma del repositorio a partir de su id, no del DTO
    public MonographPortal merge(MonographPortal monographPortal, MonographPortalDTO monographPortalDTO) {
        // A null entity starts a new portal, so the same method serves both create and update; the
        // DTO itself must not be null.
        if (monographPortal == null) {
            monographPortal = new MonographPortal();
        }

        // Every copied field, the id included, is overwritten from the DTO, so null values in the
        // DTO clear the entity's values.
        monographPortal.setIdEntity(monographPortalDTO.getIdEntity());
        monographPortal.setTitle(monographPortalDTO.getTitle());
        monographPortal.setShortDesc(monographPortalDTO.getShortDesc());
        monographPortal.setConfiguration(monographPortalConfigurationDTOAssembler.monographPortalConfigurationToDTO(monographPortalDTO.getConfiguration()));
        // A DTO without a fixed search leaves the portal without one; whatever the repository
        // returns, including null,
        // replaces the current fixed search.
        FixedSearch fixedSearch = monographPortalDTO.getFixedSearch() == null ? null
                : fixedSearchRepository.findById(monographPortalDTO.getFixedSearch().getIdEntity());
        monographPortal.setFixedSearch(fixedSearch);

        return monographPortal;
    }
}
