/*
 * Settings entity service extended with name-keyed operations to read, write and delete a single
 * setting value.
 */
package es.ralranor.dgpc.opac.service;

import es.ralranor.dgpc.opac.service.dto.SettingsDTO;

import org.elbetor.commons.service.ext.IEntityServiceExt;

/**
 *
 * This interface manages settings
 */
public interface SettingsService extends IEntityServiceExt<SettingsDTO> {
    
    String getValueByName(String name);

    void setValueByName(String name, String value);

    void deleteSetting(String name);
}
