/*
 * Carries one place as a serializable DTO made of an id, a name and a type. The id has no field of
 * its own: the constructor, getIdPlace and setIdPlace all read or write the inherited idEntity
 * field.
 */
package es.ralranor.dgpc.opac.service.dto;

import es.ralranor.service.dto.AbstractBaseEntityDTO;
import es.ralranor.service.dto.IEntityDTO;

import java.io.Serializable;

/**
 * Lugar para las listas de lugares relacionados: id (en idEntity), nombre oficial y descripción
 * del tipo de lugar.
 */
public class PlaceDTO extends AbstractBaseEntityDTO implements Serializable, IEntityDTO {

	private static final long serialVersionUID = 1L;

	private String name;

	private String type;

	public PlaceDTO() {
	}

	/**
	 * The idPlace argument goes into idEntity, so getIdPlace and the base entity id are always the
	 * same value.
	 */
	public PlaceDTO(Integer idPlace, String name, String type) {
		this.idEntity = idPlace;
		this.name = name;
		this.type = type;
	}

	public Integer getIdPlace() {
		return this.idEntity;
	}

	public void setIdPlace(Integer idPlace) {
		this.idEntity = idPlace;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// The inherited idEntity is printed under the label idPlace, to match the accessor names.
		return "PlaceDTO[idPlace=" + idEntity + ", name=" + name + ", type=" + type + "]";
	}
}
