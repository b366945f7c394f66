/* Stand-in for the maker's service library, not part of this program: written from its callers. */
package es.ralranor.service;

/**
 * Regla que impide borrar una entidad mientras otras dependen de ella.
 *
 * @param <D> tipo del DTO de la entidad
 */
@FunctionalInterface
public interface RelatedEntity<D> {

	/**
	 * @throws ServiceException si la entidad no se puede borrar
	 */
	void checkIfEntityCanBeDeleted(D entity);
}
