package org.elbetor.authorities.web;

import org.elbetor.authorities.service.IAuthorityService;

/**
 * Aplicación que da acceso al servicio de autoridades.
 */
public interface IAuthorityServiceLocator {

	/**
	 * The web panels cast Application.get() to this interface to reach the service.
	 */
	IAuthorityService getAuthorityService();
}
