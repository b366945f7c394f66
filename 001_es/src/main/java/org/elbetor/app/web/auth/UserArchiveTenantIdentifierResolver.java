/*
 * Resolves the tenant identifier for an archive user. It first requires that userId is the login
 * of the user in the current Wicket session and that the configured organization type is not
 * Institution, then returns no tenant.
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
 * Resuelve el identificador del tenant si el usuario es de un archivo.
 */
public class UserArchiveTenantIdentifierResolver implements UserTenantIdentifierResolver {

    @Autowired
    OPACSettings opacSettings;

    @Override
    public String resolveTenantIdentifier(String userId) {
        User user = ((SessionModel) Session.get()).getUser();
        Assert.require(user.getLogin().equals(userId), "this expression must be true");
        Assert.require(!OrganizationType.Institution.equals(opacSettings.getUserOrganizationType()),
                "this expression must be true");
        // Null means no tenant identifier; unlike the institution resolver, nothing is read from
        // the session here.
        return null;
    }
}
