/*
 * Declares the Field entity repository, adding a lookup by integer id.
 */
package es.ralranor.dgpc.desar.repository;

import es.ralranor.dgpc.desar.domain.Field;
import es.ralranor.repository.IEntityRepository;

public interface FieldRepository extends IEntityRepository<Field> {

	Field findById(Integer idEntity);
}
