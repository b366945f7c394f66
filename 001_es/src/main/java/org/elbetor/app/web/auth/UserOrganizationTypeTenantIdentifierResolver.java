/*
 * Picks a tenant resolver by the configured user organization type. Archive and Institution calls
 * are forwarded, with the same userId, to the matching delegate, and any other type yields null.
 * The two delegates arrive through setters and opacSettings through Spring injection, so both
 * setters must have run before resolveTenantIdentifier is called.
 */
package org.elbetor.app.web.auth;

import es.ralranor.dgpc.opac.web.auth.OrganizationType;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;

import org.elbetor.commons.tenancy.context.UserTenantIdentifierResolver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Delega la resolución del identificador del tenant.
 */
public class UserOrganizationTypeTenantIdentifierResolver implements UserTenantIdentifierResolver {

    private static final Logger log = LoggerFactory.getLogger(UserOrganizationTypeTenantIdentifierResolver.class);

    UserTenantIdentifierResolver organizationTypeArchive, organizationTypeInstitution;

    @Autowired
    OPACSettings opacSettings;

    @Override
    public String resolveTenantIdentifier(String userId) {
        OrganizationType userOrganizationType = opacSettings.getUserOrganizationType();
        // A null organization type makes this switch throw NullPointerException instead of
        // reaching default.
        switch (userOrganizationType) {
            case Archive:
                return organizationTypeArchive.resolveTenantIdentifier(userId);
            case Institution:
                return organizationTypeInstitution.resolveTenantIdentifier(userId);
            default:
                return null;
        }
    }

    /**
     * If this is never called, the Institution branch fails with a NullPointerException.
     */
    public void setOrganizationTypeInstitution(UserTenantIdentifierResolver organizationTypeInstitution) {
        this.organizationTypeInstitution = organizationTypeInstitution;
    }

    public void setOrganizationTypeArchive(UserTenantIdentifierResolver organizationTypeArchive) {
        this.organizationTypeArchive = organizationTypeArchive;
    }
}
