package org.nubarachiva.core.context;

/**
 * Claves de los valores que lleva el contexto de la petición en curso.
 */
public enum ContextDataValues {

    /**
     * Tenant (institution schema) the request works on.
     */
    TENANT_ID,

    /**
     * The session's user object.
     */
    USER,

    /**
     * The user's login name.
     */
    USER_NAME,

    /**
     * Short description of the monograph portal the request is in.
     */
    MONOGRAPH_PORTAL_SHORT_DESC

}
