/* Stand-in for the maker's repository library, not part of this program: written from its callers. */
package es.ralranor.repository.impl;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Properties;

import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentityGenerator;
import org.hibernate.id.PersistentIdentifierGenerator;
import org.hibernate.service.ServiceRegistry;
import org.hibernate.type.Type;

/**
 * Generador de ids de Hibernate 5: una entidad nueva que ya trae id (p. ej. el original de una
 * importación) se guarda con él; sin id, la base de datos le da uno (columna identity). Tras un id
 * dado, la secuencia de la columna (PostgreSQL) se adelanta hasta él para que los ids generados
 * después no choquen con él.
 */
public class AssignedOrIdentityGenerator extends IdentityGenerator {

	private static final String ADVANCE_SEQUENCE = "SELECT setval(s::regclass, greatest(?, "
			+ "coalesce(pg_sequence_last_value(s::regclass), 0))) FROM pg_get_serial_sequence(?, ?) s";

	private String table;

	private String column;

	@Override
	public void configure(Type type, Properties params, ServiceRegistry serviceRegistry) {
		table = params.getProperty(PersistentIdentifierGenerator.TABLE);
		column = params.getProperty(PersistentIdentifierGenerator.PK);
	}

	@Override
	public Serializable generate(SharedSessionContractImplementor session, Object entity) {
		Serializable id = session.getEntityPersister(null, entity).getIdentifier(entity, session);
		if (id == null) {
			return super.generate(session, entity);
		}
		try (PreparedStatement statement = session.connection().prepareStatement(ADVANCE_SEQUENCE)) {
			statement.setLong(1, ((Number) id).longValue());
			statement.setString(2, table);
			statement.setString(3, column);
			statement.execute();
		} catch (SQLException e) {
			throw session.getJdbcServices().getSqlExceptionHelper().convert(e, "advancing the sequence of " + table);
		}
		return id;
	}
}
