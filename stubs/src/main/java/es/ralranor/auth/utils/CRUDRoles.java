/* Stand-in for the maker's auth library, not part of this program: written from its callers. */
package es.ralranor.auth.utils;

import es.ralranor.auth.Role;

import java.io.Serializable;

/**
 * Roles que necesita cada operación (alta, consulta, modificación, borrado) sobre un tipo de
 * entidad. Se configura como bean de Spring; una operación sin roles no la puede hacer nadie.
 */
public class CRUDRoles implements Serializable {

	private static final long serialVersionUID = 1L;

	private Role[] neededForCreate = new Role[0];

	private Role[] neededForRead = new Role[0];

	private Role[] neededForUpdate = new Role[0];

	private Role[] neededForDelete = new Role[0];

	public Role[] getNeededForCreate() {
		return neededForCreate;
	}

	public void setNeededForCreate(Role[] neededForCreate) {
		this.neededForCreate = nonNull(neededForCreate);
	}

	public Role[] getNeededForRead() {
		return neededForRead;
	}

	public void setNeededForRead(Role[] neededForRead) {
		this.neededForRead = nonNull(neededForRead);
	}

	public Role[] getNeededForUpdate() {
		return neededForUpdate;
	}

	public void setNeededForUpdate(Role[] neededForUpdate) {
		this.neededForUpdate = nonNull(neededForUpdate);
	}

	public Role[] getNeededForDelete() {
		return neededForDelete;
	}

	public void setNeededForDelete(Role[] neededForDelete) {
		this.neededForDelete = nonNull(neededForDelete);
	}

	private static Role[] nonNull(Role[] roles) {
		return roles == null ? new Role[0] : roles;
	}
}
