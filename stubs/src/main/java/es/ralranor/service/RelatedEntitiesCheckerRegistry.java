/* Stand-in for the maker's service library, not part of this program: written from its callers. */
package es.ralranor.service;

/**
 * Registro donde los servicios añaden las reglas de borrado de sus entidades.
 *
 * @param <D> tipo del DTO de la entidad
 */
public interface RelatedEntitiesCheckerRegistry<D> {

	/**
	 * Añade una regla, que se comprobará en cada borrado junto con las ya registradas.
	 */
	void add(RelatedEntity<D> relatedEntity);
}
