/*
 * Copies the id, name and value of a setting between the entity and its DTO.
 */
package es.ralranor.dgpc.opac.service.dto.assembler;

import es.ralranor.dgpc.opac.domain.Settings;
import es.ralranor.dgpc.opac.service.dto.SettingsDTO;
import es.ralranor.service.dto.assembler.BaseDTOAssembler;

public class SettingDTOAssembler extends BaseDTOAssembler<Settings, SettingsDTO> {
    @Override
    public SettingsDTO toDTO(Settings domainObject) {
        SettingsDTO settingsDTO = new SettingsDTO();

        settingsDTO.setIdEntity(domainObject.getIdEntity());
        settingsDTO.setName(domainObject.getName());
        settingsDTO.setValue(domainObject.getValue());

        return settingsDTO;
    }

    public Settings mergeDTO(Settings entity, SettingsDTO dto) {
    	// A null entity is replaced by a new Settings, so the method serves both create and
    	// update; all three fields, the id included, are overwritten from the DTO.
    	if (entity == null) entity = new Settings();
        entity.setIdEntity(dto.getIdEntity());
        entity.setName(dto.getName());
        entity.setValue(dto.getValue());
        return entity;
    }
}
