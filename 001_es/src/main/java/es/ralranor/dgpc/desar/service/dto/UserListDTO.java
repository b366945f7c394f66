/*
 * Carries a user list's key and description between layers. It holds no values of the list.
 */
package es.ralranor.dgpc.desar.service.dto;

import es.ralranor.service.dto.AbstractBaseEntityDTO;
import es.ralranor.service.dto.IEntityDTO;

import java.io.Serializable;

/**
 * Lista de usuario: clave y descripción. El id se guarda en el idEntity heredado.
 */
public class UserListDTO extends AbstractBaseEntityDTO implements Serializable, IEntityDTO {

	private static final long serialVersionUID = 1L;

	private String key;
	private String description;

	/**
	 * getIdUserList and setIdUserList read and write the inherited idEntity, so they always agree
	 * with the generic entity id.
	 */
	public Integer getIdUserList() {
		return this.idEntity;
	}

	public void setIdUserList(Integer idUserList) {
		this.idEntity = idUserList;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return "UserListDTO [idUserList=" + idEntity + ", key=" + key + ", description=" + description + "]";
	}
}
