package org.elbetor.commons.tenancy.context;

/**
 * Resuelve el tenant (esquema de base de datos) con el que trabaja un usuario.
 */
public interface UserTenantIdentifierResolver {

    /**
     * The tenant identifier of the user with this login, or null when the user works on no tenant.
     */
    String resolveTenantIdentifier(String userId);

}
