/* Stand-in for the maker's repository library, not part of this program: written from its callers. */
package es.ralranor.repository;

/**
 * Repositorio de entidades de tipo T con escritura.
 */
public interface IEntityRepository<T> extends IReadOnlyEntityRepository<T> {

	/**
	 * Guarda la entidad: la inserta si es nueva (se le asigna id) o la actualiza.
	 */
	void persist(T transientInstance);

	/**
	 * Borra la entidad.
	 */
	void delete(T persistentInstance);
}
