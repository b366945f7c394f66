/* Stand-in for the maker's auth library, not part of this program: written from its callers. */
package es.ralranor.auth.impl.spring;

import java.util.ArrayList;
import java.util.List;

/**
 * Usuario guardado con todo lo que se edita: la contraseña (ya codificada con el PasswordEncoder),
 * el estado de la cuenta y sus permisos (rol y organización).
 */
public class UserDetailsDTO extends UserDTO {

	private static final long serialVersionUID = 1L;

	private String password;

	private boolean enabled = true;

	private boolean accountNonExpired = true;

	private boolean accountNonLocked = true;

	private boolean credentialsNonExpired = true;

	private List<AuthorityDTO> authorities = new ArrayList<>();

	/**
	 * @return la contraseña codificada
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password la contraseña ya codificada
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isAccountNonExpired() {
		return accountNonExpired;
	}

	public void setAccountNonExpired(boolean accountNonExpired) {
		this.accountNonExpired = accountNonExpired;
	}

	public boolean isAccountNonLocked() {
		return accountNonLocked;
	}

	public void setAccountNonLocked(boolean accountNonLocked) {
		this.accountNonLocked = accountNonLocked;
	}

	public boolean isCredentialsNonExpired() {
		return credentialsNonExpired;
	}

	public void setCredentialsNonExpired(boolean credentialsNonExpired) {
		this.credentialsNonExpired = credentialsNonExpired;
	}

	public List<AuthorityDTO> getAuthorities() {
		return authorities;
	}

	public void setAuthorities(List<AuthorityDTO> authorities) {
		this.authorities = authorities == null ? new ArrayList<>() : authorities;
	}
}
