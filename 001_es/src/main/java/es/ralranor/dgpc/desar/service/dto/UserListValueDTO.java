package es.ralranor.dgpc.desar.service.dto;

import es.ralranor.service.dto.AbstractBaseEntityDTO;
import es.ralranor.service.dto.IEntityDTO;

import java.io.Serializable;

/**
 * Valor de una lista de usuario: la lista a la que pertenece, la clave y el valor. El id se guarda
 * en el idEntity heredado.
 */
public class UserListValueDTO extends AbstractBaseEntityDTO implements Serializable, IEntityDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the whole list DTO, not only its id. It is null until set.
	 */
	private UserListDTO userList;
	private String key;
	private String value;

	public Integer getIdUserListValue() {
		return this.idEntity;
	}

	public void setIdUserListValue(Integer idUserListValue) {
		this.idEntity = idUserListValue;
	}

	public UserListDTO getUserList() {
		return userList;
	}

	public void setUserList(UserListDTO userList) {
		this.userList = userList;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// Embeds the list's toString, so the list key and description appear here too.
		return "UserListValueDTO [idUserListValue=" + idEntity + ", userList=" + userList + ", key=" + key
				+ ", value=" + value + "]";
	}
}
