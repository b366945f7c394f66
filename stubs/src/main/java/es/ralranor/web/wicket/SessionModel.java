/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket;

import es.ralranor.auth.User;

/**
 * Lo que una sesión web sabe del usuario que la usa: el usuario (nunca null; el anónimo si no ha
 * entrado nadie), la organización (tenant) con la que trabaja y el portal monográfico activo.
 */
public interface SessionModel {

	User getUser();

	String getTenantId();

	String getMonographPortalShortDesc();
}
