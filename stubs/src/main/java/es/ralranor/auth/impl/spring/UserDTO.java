/* Stand-in for the maker's auth library, not part of this program: written from its callers. */
package es.ralranor.auth.impl.spring;

import es.ralranor.service.dto.AbstractBaseEntityDTO;

/**
 * Datos básicos de un usuario guardado: su id, su login (username) y su nombre completo.
 */
public class UserDTO extends AbstractBaseEntityDTO {

	private static final long serialVersionUID = 1L;

	private String username;

	private String fullname;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [idEntity=" + idEntity + ", username=" + username + "]";
	}
}
