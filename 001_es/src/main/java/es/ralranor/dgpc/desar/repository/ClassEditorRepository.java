package es.ralranor.dgpc.desar.repository;

import es.ralranor.dgpc.desar.domain.ClassEditor;
import es.ralranor.repository.IEntityRepository;

/**
 * Repository of ClassEditor entities, adding lookups by numeric id and by name to the generic
 * entity repository.
 */
public interface ClassEditorRepository extends IEntityRepository<ClassEditor> {

	/**
	 * Typed lookup by id, so callers get a ClassEditor without casting.
	 */
	ClassEditor findById(Integer idEntity);

	/**
	 * Obtiene el classEditor con el nombre indicado
	 * @param name Nombre del classEditor a obtener
	 * @return ClassEditor cuyo nombre es el indicado
	 * 
	 */
	public ClassEditor findByName(String name);
	
}
