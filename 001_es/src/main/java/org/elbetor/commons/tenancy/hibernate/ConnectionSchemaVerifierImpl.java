/*
 * Checks whether a schema exists by scanning the schema names in the JDBC metadata of a new
 * connection from the data source. A null or blank name returns false, and so does any
 * SQLException. A caller therefore cannot tell a missing schema from a database error except
 * through the log.
 */
package org.elbetor.commons.tenancy.hibernate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Looks the schema up in the database's metadata; names are compared without regard to case, as the
 * database may fold them.
 */
public class ConnectionSchemaVerifierImpl implements IConnectionSchemaVerifier {

    private static final Logger log = LoggerFactory.getLogger(ConnectionSchemaVerifierImpl.class);

    private final DataSource dataSource;

    public ConnectionSchemaVerifierImpl(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public boolean existSchema(String schemaName) {
        if (schemaName == null || schemaName.trim().isEmpty()) {
            return false;
        }
        // Try-with-resources closes the result set and then the connection, both on return and on
        // exception.
        try (Connection connection = dataSource.getConnection();
                ResultSet schemas = connection.getMetaData().getSchemas()) {
            while (schemas.next()) {
                if (schemaName.equalsIgnoreCase(schemas.getString("TABLE_SCHEM"))) {
                    return true;
                }
            }
            return false;
        } catch (SQLException e) {
            log.error("existSchema() - cannot read the schemas of the database", e);
            return false;
        }
    }

}
