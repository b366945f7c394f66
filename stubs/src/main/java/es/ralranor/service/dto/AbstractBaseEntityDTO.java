/* Stand-in for the maker's service library, not part of this program: written from its callers. */
package es.ralranor.service.dto;

/**
 * Base de los DTOs que guardan su id en el campo idEntity (accesible a las subclases).
 */
public abstract class AbstractBaseEntityDTO implements IEntityDTO {

	private static final long serialVersionUID = 1L;

	protected Integer idEntity;

	@Override
	public Integer getIdEntity() {
		return idEntity;
	}

	@Override
	public void setIdEntity(Integer idEntity) {
		this.idEntity = idEntity;
	}
}
