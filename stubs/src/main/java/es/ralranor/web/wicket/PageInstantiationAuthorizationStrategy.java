/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket;

import es.ralranor.web.wicket.template.InternalErrorPage;

import org.apache.wicket.Application;
import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.Session;
import org.apache.wicket.authorization.Action;
import org.apache.wicket.authorization.IAuthorizationStrategy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Autoriza la creación de páginas según la sesión: una página sólo se crea si la sesión tiene un
 * usuario (el anónimo cuenta), salvo la página de entrada y la de error, que se crean siempre para
 * poder llegar a ellas. Los demás componentes y acciones no se limitan aquí; de los roles se
 * ocupan las otras estrategias.
 */
public class PageInstantiationAuthorizationStrategy implements IAuthorizationStrategy {

	private static final Logger log = LoggerFactory.getLogger(PageInstantiationAuthorizationStrategy.class);

	public <T extends Component> boolean isInstantiationAuthorized(Class<T> componentClass) {
		if (!Page.class.isAssignableFrom(componentClass)) {
			return true;
		}
		if (isAlwaysAllowed(componentClass)) {
			return true;
		}
		if (!Session.exists()) {
			return true;
		}
		Session session = Session.get();
		boolean allowed = !(session instanceof SessionModel) || ((SessionModel) session).getUser() != null;
		if (!allowed) {
			log.debug("Página {} denegada: la sesión no tiene usuario", componentClass.getName());
		}
		return allowed;
	}

	public boolean isActionAuthorized(Component component, Action action) {
		return true;
	}

	private boolean isAlwaysAllowed(Class<?> pageClass) {
		if (InternalErrorPage.class.isAssignableFrom(pageClass)) {
			return true;
		}
		if (Application.exists() && Application.get() instanceof IAuthBaseApplication) {
			Class<?> loginPage = ((IAuthBaseApplication) Application.get()).getLoginPage();
			return loginPage != null && loginPage.isAssignableFrom(pageClass);
		}
		return false;
	}
}
