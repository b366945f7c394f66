/*
 * Resolves the tenant identifier for an institution user by reading it from the current Wicket
 * session model. It first requires that userId is the session user's login and that the configured
 * organization type is Institution.
 */
package org.elbetor.app.web.auth;

import es.ralranor.auth.User;
import es.ralranor.dgpc.opac.web.auth.OrganizationType;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.utils.Assert;
import es.ralranor.web.wicket.SessionModel;

import org.apache.wicket.Session;
import org.elbetor.commons.tenancy.context.UserTenantIdentifierResolver;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Resuelve el identificador del tenant si el usuario es de una institución.
 */
public class UserInstitutionTenantIdentifierResolver implements UserTenantIdentifierResolver {

    @Autowired
    OPACSettings opacSettings;

    @Override
    public String resolveTenantIdentifier(String userId) {
        User user = ((SessionModel) Session.get()).getUser();
        Assert.require(user.getLogin().equals(userId), "this expression must be true");
        Assert.require(OrganizationType.Institution.equals(opacSettings.getUserOrganizationType()),
                "this expression must be true");
        // The tenant id comes from the session model itself, not from the User object fetched
        // above, so Session.get() is cast and read a second time.
        return ((SessionModel) Session.get()).getTenantId();
    }
}
