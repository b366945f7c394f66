/* Stand-in for the maker's auth library, not part of this program: written from its callers. */
package es.ralranor.auth.impl.spring;

import es.ralranor.service.dto.AbstractBaseEntityDTO;

/**
 * Permiso de un usuario: un rol (authority), y la organización en la que lo tiene (null si lo tiene
 * en todas).
 */
public class AuthorityDTO extends AbstractBaseEntityDTO {

	private static final long serialVersionUID = 1L;

	private String username;

	private String authority;

	private String organization;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * @return nombre del rol
	 */
	public String getAuthority() {
		return authority;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}

	/**
	 * @return id de la organización, o null si el permiso vale en todas
	 */
	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	@Override
	public String toString() {
		return "AuthorityDTO [idEntity=" + idEntity + ", username=" + username + ", authority=" + authority
				+ ", organization=" + organization + "]";
	}
}
