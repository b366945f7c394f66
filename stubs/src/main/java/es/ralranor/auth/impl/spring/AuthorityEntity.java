/* Stand-in for the maker's auth library, not part of this program: written from its callers. */
package es.ralranor.auth.impl.spring;

import es.ralranor.domain.AbstractBaseEntity;

/**
 * Permiso guardado (tabla de permisos): el usuario, el nombre del rol y la organización en la que
 * lo tiene (null si vale en todas).
 */
public class AuthorityEntity extends AbstractBaseEntity {

	private static final long serialVersionUID = 1L;

	private UserEntity user;

	private String authority;

	private String organization;

	public UserEntity getUser() {
		return user;
	}

	public void setUser(UserEntity user) {
		this.user = user;
	}

	public String getAuthority() {
		return authority;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}
}
