package org.elbetor.admin.service;

/**
 * Estado de la aplicación que gestiona la administración: el modo mantenimiento y el mensaje
 * que se muestra a los usuarios mientras dura.
 */
public interface AdminService {

	/**
	 * @return true si la aplicación está en modo mantenimiento
	 */
	boolean isMaintenanceMode();

	/**
	 * Activa o desactiva el modo mantenimiento.
	 */
	void setMaintenanceMode(boolean maintenanceMode);

	/**
	 * @return el mensaje (HTML) que ven los usuarios durante el mantenimiento; cadena vacía si no hay
	 */
	String getMaintenanceMessage();

	/**
	 * Guarda el mensaje que ven los usuarios durante el mantenimiento.
	 */
	void setMaintenanceMessage(String message);
}
