/* Stand-in for the maker's service library, not part of this program: written from its callers. */
package es.ralranor.service;

/**
 * Servicio de mantenimiento (alta, modificación, baja) de entidades a través de sus DTOs.
 *
 * @param <D> tipo del DTO
 */
public interface IEntityService<D> extends IReadOnlyEntityService<D> {

	/**
	 * Para qué se valida una entidad: antes de darla de alta o antes de guardar sus cambios.
	 */
	enum ValidationMode {
		NEW_ENTITY, EDIT_ENTITY
	}

	/**
	 * @return un DTO nuevo, sin id, con los valores iniciales de una entidad nueva
	 */
	D initNewEntity();

	/**
	 * @return un DTO nuevo, sin id, copia de la entidad con el id dado (o vacío si no existe)
	 */
	D initNewEntityFrom(Integer idEntityCopyOf);

	/**
	 * Valida y guarda el DTO: lo da de alta si no tiene id o guarda sus cambios si lo tiene.
	 *
	 * @return el DTO tal como ha quedado guardado (con su id)
	 * @throws ServiceException si la entidad no es válida
	 */
	D saveEntity(D entityDTO);

	/**
	 * Borra la entidad del DTO, tras comprobar que se puede borrar.
	 *
	 * @throws ServiceException si la entidad no se puede borrar
	 */
	void deleteEntity(D entityDTO);

	/**
	 * Comprueba que la entidad se puede borrar (p. ej. que no la usan otras).
	 *
	 * @throws ServiceException si no se puede borrar
	 */
	void checkDeletableEntity(D entityDTO);

	/**
	 * Comprueba que el DTO se puede guardar en el modo dado.
	 *
	 * @throws ServiceException si no es válido
	 */
	void validateEntity(D entityDTO, ValidationMode validationMode);
}
