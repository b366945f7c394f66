/*
 * Holds a user list as a mutable bean identified by idUserList, with a key and a description. The
 * generic entity accessors map onto the same id, and equality and hashing depend on that id alone.
 */
package es.ralranor.dgpc.desar.domain;

import es.ralranor.domain.IEntity;

import java.io.Serializable;

/**
 * Entidad que encapsula una lista de usuario: una lista de valores identificada por su clave,
 * cuyos valores son {@link UserListValue}.
 */
public class UserList implements Serializable, IEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Equality and hashing use only this id, like UserListValue.
	 */
	private Integer idUserList;
	private String key;
	private String description;

	public Integer getIdUserList() {
		return idUserList;
	}

	public void setIdUserList(Integer idUserList) {
		this.idUserList = idUserList;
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

	/**
	 * getIdEntity and setIdEntity read and write idUserList, so the two ids always hold the same
	 * value.
	 */
	@Override
	public Integer getIdEntity() {
		return getIdUserList();
	}

	@Override
	public void setIdEntity(Integer idEntity) {
		setIdUserList(idEntity);
	}

	@Override
	public int hashCode() {
		return (getIdUserList() == null) ? 0 : getIdUserList().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof UserList))
			return false;
		UserList other = (UserList) obj;
		// Lists without an id are equal to each other and hash to 0. Two unsaved lists with
		// different keys therefore still compare equal.
		if (getIdUserList() == null)
			return other.getIdUserList() == null;
		return getIdUserList().equals(other.getIdUserList());
	}

	@Override
	public String toString() {
		return "UserList [idUserList=" + idUserList + ", key=" + key + ", description=" + description + "]";
	}
}
