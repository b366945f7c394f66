package org.elbetor.commons.tenancy.hibernate;

/**
 * Comprueba si existe en la base de datos el esquema de un tenant.
 */
public interface IConnectionSchemaVerifier {

    /**
     * True when a schema with this name exists in the database.
     */
    boolean existSchema(String schemaName);

}
