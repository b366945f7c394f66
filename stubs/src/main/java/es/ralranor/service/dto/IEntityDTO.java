/* Stand-in for the maker's service library, not part of this program: written from its callers. */
package es.ralranor.service.dto;

import java.io.Serializable;

/**
 * DTO de una entidad identificada por un id numérico; null mientras la entidad no se ha guardado.
 */
public interface IEntityDTO extends Serializable {

	Integer getIdEntity();

	void setIdEntity(Integer idEntity);
}
