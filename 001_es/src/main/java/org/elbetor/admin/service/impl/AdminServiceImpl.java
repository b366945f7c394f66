package org.elbetor.admin.service.impl;

import es.ralranor.dgpc.opac.service.SettingsService;
import es.ralranor.utils.Strings;

import org.elbetor.admin.service.AdminService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Guarda el modo mantenimiento y su mensaje como parámetros de la aplicación (tabla de settings),
 * de forma que el estado se comparte entre aplicaciones y sobrevive a los reinicios.
 */
@Service("adminService")
public class AdminServiceImpl implements AdminService {

	private static final Logger log = LoggerFactory.getLogger(AdminServiceImpl.class);

	/**
	 * Parámetro con el estado del modo mantenimiento ("true" / "false").
	 */
	static final String MAINTENANCE_MODE_SETTING = "nuba.maintenance.enabled";

	/**
	 * Parámetro con el mensaje que se muestra durante el mantenimiento.
	 */
	static final String MAINTENANCE_MESSAGE_SETTING = "nuba.maintenance.message";

	private final SettingsService settingsService;

	@Autowired
	public AdminServiceImpl(SettingsService settingsService) {
		this.settingsService = settingsService;
	}

	/**
	 * Boolean.parseBoolean reads null and any text other than "true" (case ignored) as false, so a
	 * malformed setting also means not in maintenance.
	 */
	@Override
	public boolean isMaintenanceMode() {
		// Sin parámetro guardado la aplicación no está en mantenimiento.
		return Boolean.parseBoolean(settingsService.getValueByName(MAINTENANCE_MODE_SETTING));
	}

	@Override
	public void setMaintenanceMode(boolean maintenanceMode) {
		log.info("setMaintenanceMode() - maintenance mode {}", maintenanceMode ? "enabled" : "disabled");
		settingsService.setValueByName(MAINTENANCE_MODE_SETTING, Boolean.toString(maintenanceMode));
	}

	@Override
	public String getMaintenanceMessage() {
		String message = settingsService.getValueByName(MAINTENANCE_MESSAGE_SETTING);
		// Null and empty stored values both come back as "", so callers never get null.
		return Strings.isEmpty(message) ? "" : message;
	}

	@Override
	public void setMaintenanceMessage(String message) {
		// A null message is stored as "", so clearing the message leaves an empty setting, not a
		// null one.
		settingsService.setValueByName(MAINTENANCE_MESSAGE_SETTING, message == null ? "" : message);
	}
}
