/* Stand-in for the maker's domain library, not part of this program: written from its callers. */
package es.ralranor.domain;

import java.io.Serializable;
import java.util.Objects;

/**
 * Base de las entidades con id numérico: guarda el id y basa equals y hashCode en él.
 * Dos entidades sin id (transitorias) sólo son iguales si son la misma instancia.
 */
public abstract class AbstractBaseEntity implements IEntity, Serializable {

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

	@Override
	public int hashCode() {
		Integer id = getIdEntity();
		return id == null ? System.identityHashCode(this) : Objects.hashCode(id);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof AbstractBaseEntity))
			return false;
		// Las clases se comparan admitiendo subclases, para que un proxy de Hibernate iguale a su entidad.
		if (!getClass().isAssignableFrom(obj.getClass()) && !obj.getClass().isAssignableFrom(getClass()))
			return false;
		Integer id = getIdEntity();
		return id != null && id.equals(((AbstractBaseEntity) obj).getIdEntity());
	}
}
