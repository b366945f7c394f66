/*
 * Resolves typed setting values for the NubaSetting interface by looking up each property's raw
 * text through SettingsService and converting it. Every getter follows the same three steps: it
 * rejects a null property with requireNonNull, fetches the stored text by the property's name,
 * then hands that text to the matching PropertyParser method. The string getter is the exception
 * and returns the text unchanged. Only the property's name is read here, so nothing else the
 * NubaProperty carries takes part in these lookups.
 */
package es.ralranor.dgpc.opac.service.impl;

import static java.util.Objects.requireNonNull;

import es.ralranor.dgpc.opac.service.SettingsService;
import es.ralranor.utils.PropertyParser;

import java.util.Date;
import java.util.List;

import org.elbetor.core.settings.NubaProperty;
import org.elbetor.core.settings.NubaSetting;
import org.springframework.beans.factory.annotation.Autowired;

public class NubaSettingServiceImpl implements NubaSetting {

	private final SettingsService settingsService;
	
	@Autowired
	public NubaSettingServiceImpl(SettingsService settingsService) {
		// The single collaborator is checked once here, so none of the getters needs to test it
		// again.
		this.settingsService = requireNonNull(settingsService);
	}

	public String getValueAsString(NubaProperty<String> settingProperty) {
		requireNonNull(settingProperty);
		String propertyName = settingProperty.getPropertyName();
		return settingsService.getValueByName(propertyName);
	}

	@Override
	public List<String> getValueAsListOfString(NubaProperty<List<String>> settingProperty) {
		requireNonNull(settingProperty);
		
		String propertyName = settingProperty.getPropertyName();
		String values = settingsService.getValueByName(propertyName);
		return PropertyParser.getValueAsListOfString(values);
	}

	public Integer getValueAsInteger(NubaProperty<Integer> settingProperty) {
		requireNonNull(settingProperty);
		String propertyName = settingProperty.getPropertyName();
		String value = settingsService.getValueByName(propertyName);
		return PropertyParser.getValueAsInteger(value);
	}

	@Override
	public <E extends Enum<E>> E getValueAsEnum(NubaProperty<E> settingProperty, Class<E> enumClass) {
		requireNonNull(settingProperty);
		String propertyName = settingProperty.getPropertyName();
		String stringValue = settingsService.getValueByName(propertyName);
		return PropertyParser.getValueAsEnum(stringValue, enumClass);
	}

	public Date getValueAsDate(NubaProperty<Date> settingProperty) {
		requireNonNull(settingProperty);
		String propertyName = settingProperty.getPropertyName();
		String dateValue = settingsService.getValueByName(propertyName);
		return PropertyParser.getValueAsDate(dateValue);
	}

	public Boolean getValueAsBoolean(NubaProperty<Boolean> settingProperty) {
		requireNonNull(settingProperty);
		String propertyName = settingProperty.getPropertyName();
		String value = settingsService.getValueByName(propertyName);
		return PropertyParser.getValueAsBoolean(value);
	}

}
