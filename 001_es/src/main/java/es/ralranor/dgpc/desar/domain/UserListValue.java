/*
 * Represents one key/value entry that belongs to a UserList. Its id serves as the IEntity id, and
 * equality and hashing depend only on that id, never on the key, the value or the list.
 */
package es.ralranor.dgpc.desar.domain;

import es.ralranor.domain.IEntity;

import java.io.Serializable;

/**
 * Entidad que encapsula un valor de listas de usuario
 */
public class UserListValue implements Serializable, IEntity {

	private static final long serialVersionUID = 3302357181440816410L;

	private Integer idUserListValue;
	private UserList userList;
	private String key;
	private String value;

	public Integer getIdUserListValue() {
		return idUserListValue;
	}

	public void setIdUserListValue(Integer idUserListValue) {
		this.idUserListValue = idUserListValue;
	}

	public UserList getUserList() {
		return userList;
	}

	public void setUserList(UserList userList) {
		this.userList = userList;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public Integer getIdEntity() {
		// Reads the field directly, while setIdEntity goes through setIdUserListValue; both reach
		// the same idUserListValue.
		return idUserListValue;
	}

	@Override
	public void setIdEntity(Integer idEntity) {
		setIdUserListValue(idEntity);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null id hashes to 31, and id 7 gives 31 + 7 = 38.
		result = prime
				* result
				+ ((getIdUserListValue() == null) ? 0 : getIdUserListValue()
						.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof UserListValue))
			return false;
		UserListValue other = (UserListValue) obj;
		// Two values whose ids are both null compare equal, even when their keys differ.
		if (getIdUserListValue() == null) {
			if (other.getIdUserListValue() != null)
				return false;
		} else if (!getIdUserListValue().equals(other.getIdUserListValue()))
			return false;
		return true;
	}

	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer();
		sb.append("UserListValue [idUserListValue=");
		sb.append(idUserListValue);
		sb.append(", userList=");
		// Appends the whole UserList through its own toString, unlike Field, which prints only its
		// form's id.
		sb.append(userList);
		// The printed labels differ from the field names: value appears as userValue and key as
		// userValueKey.
		sb.append(", userValue=");
		sb.append(value);
		sb.append(", userValueKey=");
		sb.append(key);
		sb.append("]");
		return sb.toString();
	}

}
