/*
 * Declares name-keyed access to Settings entries: read one, write a String or Date value, or
 * delete one, beyond inherited extended operations.
 */
package es.ralranor.dgpc.opac.repository;

import es.ralranor.dgpc.opac.domain.Settings;

import java.util.Date;

import org.elbetor.commons.repository.ext.IEntityRepositoryExt;

/**
 * Repositorio para la entidad Settings.
 */
public interface SettingsRepository extends IEntityRepositoryExt<Settings> {

    Settings getSettingsByName(String name);

    void setSettingsByName(String name, String value);

    void setSettingsByName(String name, Date value);

    void deleteSettingByName(String name);

}
