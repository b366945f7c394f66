/*
 * Role-based page authorization that also decides what a refused user sees. The constructor adds a
 * page-instantiation check to the role checks, and this same object serves as the listener for
 * refused component creation. When creation is refused, the user is read from the current session.
 * The anonymous user is sent to the login page as an intercept, so Wicket can continue to the
 * requested page after login. Any other user gets an error page whose response carries HTTP 401.
 * The current session must be a SessionModel.
 */
package es.ralranor.dgpc.opac.auth;

import es.ralranor.auth.User;
import es.ralranor.web.wicket.PageInstantiationAuthorizationStrategy;
import es.ralranor.web.wicket.SessionModel;
import es.ralranor.web.wicket.page.BaseLoginPage;
import es.ralranor.web.wicket.template.InternalErrorPage;

import javax.servlet.http.HttpServletResponse;

import org.apache.wicket.Component;
import org.apache.wicket.IClusterable;
import org.apache.wicket.RestartResponseAtInterceptPageException;
import org.apache.wicket.Session;
import org.apache.wicket.authorization.IUnauthorizedComponentInstantiationListener;
import org.apache.wicket.authorization.strategies.role.IRoleCheckingStrategy;
import org.apache.wicket.authorization.strategies.role.RoleAuthorizationStrategy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OPACRoleAuthorizationStrategy extends RoleAuthorizationStrategy implements IUnauthorizedComponentInstantiationListener, IClusterable {
	private static final Logger log = LoggerFactory.getLogger(OPACRoleAuthorizationStrategy.class);

	private static final long serialVersionUID = -9166086406874118329L;

	public OPACRoleAuthorizationStrategy(IRoleCheckingStrategy strategy) {
		super(strategy);

		// The added page-instantiation strategy is combined with the role checks that the parent
		// class applies.
		add(new PageInstantiationAuthorizationStrategy());
	}

	@Override
	public void onUnauthorizedInstantiation(Component component) {
		// Checks for AnonymousUser => Redirection to Login
		User userInSession = extractUserFromSession();
		// This is an identity check, so only the exact ANONYMOUS instance goes to login; any other
		// user object takes the error branch.
		if (userInSession == User.ANONYMOUS) {
			log.warn("User {} is Anonymous. Must be logged in application. Redirecting to login page.", userInSession.getLogin());
			// Redirection to Login page
			throw new RestartResponseAtInterceptPageException(BaseLoginPage.class);
		} else {
			// User is authenticated => DeniedPage
			log.warn("{} not allowed for user '{}'. Redirecting to error page.", component.getClass(), userInSession.getLogin());
			// An anonymous subclass is used only to change the response status. Calling super
			// first lets the base configuration run, and 401 is then set over whatever status it
			// chose.
			InternalErrorPage errorPage = new InternalErrorPage() {
				@Override
				protected void configureResponse() {
					super.configureResponse();
					getWebRequestCycle().getWebResponse().getHttpServletResponse().setStatus(HttpServletResponse.SC_UNAUTHORIZED);
				}
			};
			// Throwing aborts the current request and restarts it with this page instance as the
			// response.
			throw new RestartResponseAtInterceptPageException(errorPage);
		}

	}

	private User extractUserFromSession() {
		// The cast throws ClassCastException if the application's session is not a SessionModel.
		SessionModel aSession = (SessionModel) Session.get();
		return aSession.getUser();
	}

}
