/*
 * Stores named settings as Settings rows, reading, writing and deleting them by their name. Writes
 * are upserts: the first row with that name is updated or a new one is created, and date values
 * are first turned into text. Deleting removes every row with the name.
 */
package es.ralranor.dgpc.opac.repository.impl;

import es.ralranor.dgpc.opac.domain.Settings;
import es.ralranor.dgpc.opac.repository.SettingsRepository;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.elbetor.commons.repository.ext.impl.BaseRepositorySpringImplExt;

public class SettingsRepositoryImpl extends BaseRepositorySpringImplExt<Settings> implements SettingsRepository {

	@SuppressWarnings("unchecked")
	private List<Settings> getSettingsListByName(String nameProperty) {
		
		DetachedCriteria detachedCriteria = prepareCriteria();
		detachedCriteria.add(Restrictions.eq("name", nameProperty));
        return findByCriteria(detachedCriteria);
	}
	
	@Override
	public Settings getSettingsByName(String nameProperty) {	
		// If duplicate rows share the name, only the first one found is returned.
		List<Settings> list = getSettingsListByName(nameProperty);
		// checks if there is a setting for that name
		if (list.isEmpty()) {
			return null;
		}
		return list.get(0);
	}
	
	@Override
	public void setSettingsByName(String nameProperty, String value) {
		Settings settings = getSettingsByName(nameProperty);
		if(settings == null) {
			settings = new Settings();
			settings.setName(nameProperty);
		}
		// sets the value for that setting
		settings.setValue(value);
		// The same persist call stores a newly created setting or updates the one found.
		persist(settings);
	}
	
	/**
	 * Day, month and four-digit year, then 24-hour time to the second.
	 */
	private static final String DATE_FORMAT = "dd/MM/yyyy HH:mm:ss";
	
	@Override
	public void setSettingsByName(String nameProperty, Date value) {
		// formats the date for the value, falling back to the current date
        SimpleDateFormat parser = new SimpleDateFormat(DATE_FORMAT); 
        String newdate = parser.format(value != null ? value : new Date());
        setSettingsByName(nameProperty, newdate);
	}


	@Override
	public void deleteSettingByName(String nameProperty){
		// Removes every row with the name, duplicates included; when no rows match, nothing is
		// deleted.
		List<Settings> list = getSettingsListByName(nameProperty);
		for(Settings setting: list) {
			delete(setting);
		}
		
	}

	@Override
	public String getDefaultOrderBy() {
		return "name";
	}

	@Override
	public Class<Settings> getPersistedClass() {
		return Settings.class;
	}

}
