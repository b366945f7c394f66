package org.elbetor.app.web.auth;

import es.ralranor.auth.Role;
import es.ralranor.auth.User;
import es.ralranor.web.wicket.SessionModel;

import java.util.Set;

import org.apache.wicket.Session;
import org.apache.wicket.authorization.strategies.role.IRoleCheckingStrategy;
import org.apache.wicket.authorization.strategies.role.Roles;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NubaRoleAuthorizer implements IRoleCheckingStrategy {

    private static final Logger log = LoggerFactory.getLogger(NubaRoleAuthorizer.class);

    /**
     * Check if the user has permissions to acces that site
     * @param roles  rol hierarchy
     * @return  true if the user has permissions to access that role.
     *          false in other case
     */
    @Override
    public boolean hasAnyRole(Roles roles) {

        if (log.isDebugEnabled()) {
            log.debug("hasAnyRole({})", roles);
        }

        // The current Wicket session is assumed to be a SessionModel; any other session type fails
        // the cast.
        User user = extractUserFromSession();

        // User without roles has not logged in
        if (userMustBeAuthentified(user)) {
            return false;
        }

        // Grant access depending on user role
        return hasUserPermissions(user, roles);
    }

    // User without roles has not logged in
    protected boolean userMustBeAuthentified(User user) {
        return user.getRoles().isEmpty();
    }

    /**
     *
     * @param user user information
     * @param neededRoles complete hierarchy of roles
     * @return if user has permissions
     */
    private boolean hasUserPermissions(User user, Roles neededRoles) {
        Set<Role> userRoles = user.getRoles();
        for (Role role : userRoles) {
            if (neededRoles.hasRole(role.getRole())) {
                if (log.isDebugEnabled()) {
                    log.debug("hasAnyRole({}) - hasUserPermissions({}): true", neededRoles, role);
                }
                return true;
            }
        }
        return false;
    }

    private User extractUserFromSession() {
        SessionModel session = (SessionModel)Session.get();
        return session.getUser();
    }

}
