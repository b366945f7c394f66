/* Stand-in for the maker's domain library, not part of this program: written from its callers. */
package es.ralranor.domain;

/**
 * Entidad persistente identificada por un id numérico.
 */
public interface IEntity {

	Integer getIdEntity();

	void setIdEntity(Integer idEntity);
}
