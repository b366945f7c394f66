package es.ralranor.dgpc.opac.domain;

import es.ralranor.dgpc.opac.type.PlaceType;
import es.ralranor.domain.AbstractBaseEntity;
import es.ralranor.domain.IEntity;

import java.io.Serializable;

/**
 * Lugar del nomenclátor (país, provincia, comarca, municipio...): nombre oficial y tipo. Las
 * relaciones jerárquicas entre lugares están en {@link PlaceRelation}.
 */
public class Place extends AbstractBaseEntity implements Serializable, IEntity {

	private static final long serialVersionUID = 1L;

	private String officialName;

	private PlaceType type;

	/**
	 * These are aliases for the base entity id. getIdPlace and getIdEntity read the same value.
	 */
	public Integer getIdPlace() {
		return getIdEntity();
	}

	public void setIdPlace(Integer idPlace) {
		setIdEntity(idPlace);
	}

	public String getOfficialName() {
		return officialName;
	}

	public void setOfficialName(String officialName) {
		this.officialName = officialName;
	}

	public PlaceType getType() {
		return type;
	}

	public void setType(PlaceType type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Type is printed through its own toString.
		return "Place[idPlace=" + getIdEntity() + ", officialName=" + officialName + ", type=" + type + "]";
	}
}
