/*
 * Adds nothing to the Spring-based base class beyond lookup by id, the Field type and a default
 * sort on the "order" property.
 */
package es.ralranor.dgpc.desar.repository.impl;

import es.ralranor.dgpc.desar.domain.Field;
import es.ralranor.dgpc.desar.repository.FieldRepository;
import es.ralranor.repository.impl.BaseRepositorySpringImpl;

public class FieldRepositoryImpl
		extends BaseRepositorySpringImpl<Field>
		implements FieldRepository {

	// METHODS
	public Field findById(final Integer idField) {
		return super.findEntityById(idField);
	}

	@Override
	public String getDefaultOrderBy() {
		return "order";
	}

	@Override
	public Class<Field> getPersistedClass() {
		return Field.class;
	}
	
}
