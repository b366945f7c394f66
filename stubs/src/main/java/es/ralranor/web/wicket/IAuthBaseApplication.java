/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket;

import es.ralranor.auth.AuthService;

import org.apache.wicket.markup.html.WebPage;

/**
 * Aplicación con usuarios: dice dónde se entra y dónde se va al salir, y qué servicio comprueba
 * las credenciales.
 */
public interface IAuthBaseApplication {

	Class<? extends WebPage> getLoginPage();

	Class<? extends WebPage> getLogoutPage();

	AuthService getAuthService();
}
