/* Stand-in for the maker's auth library, not part of this program: written from its callers. */
package es.ralranor.auth;

import java.io.Serializable;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Usuario de la aplicación: su login, su nombre y el conjunto (modificable) de sus roles. Dos
 * usuarios son iguales si tienen el mismo login.
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final String ANONYMOUS_LOGIN = "anonymous";

	/**
	 * Usuario de las sesiones sin identificar. Es una sola instancia: al deserializar una sesión se
	 * recupera esta misma, para que se pueda comparar con ==.
	 */
	public static final User ANONYMOUS = new User(ANONYMOUS_LOGIN, "Anónimo");

	private final String login;

	private final String name;

	/** Conjunto concurrente: el de {@link #ANONYMOUS} lo comparten todas las sesiones. */
	private final Set<Role> roles = ConcurrentHashMap.newKeySet();

	public User(String login, String name) {
		if (login == null || login.isEmpty()) {
			throw new IllegalArgumentException("login must not be empty");
		}
		this.login = login;
		this.name = name;
	}

	public String getLogin() {
		return login;
	}

	/**
	 * @return el nombre para mostrar; el login si no tiene nombre
	 */
	public String getName() {
		return name == null || name.isEmpty() ? login : name;
	}

	/**
	 * @return los roles del usuario; el conjunto se puede modificar
	 */
	public Set<Role> getRoles() {
		return roles;
	}

	/**
	 * @return true si tiene un rol con ese nombre, en cualquier organización
	 */
	public boolean hasRoleName(String roleName) {
		if (roleName == null) {
			return false;
		}
		for (Role role : roles) {
			if (roleName.equals(role.getRole())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return true si tiene un rol con el nombre del rol dado, en cualquier organización
	 */
	public boolean is(Role role) {
		return role != null && hasRoleName(role.getRole());
	}

	/**
	 * @return true si tiene alguno de los roles dados (por nombre), en cualquier organización
	 */
	public boolean hasRoleInAnyOrganization(Role... neededRoles) {
		if (neededRoles != null) {
			for (Role neededRole : neededRoles) {
				if (is(neededRole)) {
					return true;
				}
			}
		}
		return false;
	}

	private Object readResolve() {
		return ANONYMOUS_LOGIN.equals(login) ? ANONYMOUS : this;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		return obj instanceof User && login.equals(((User) obj).login);
	}

	@Override
	public int hashCode() {
		return login.hashCode();
	}

	@Override
	public String toString() {
		return "User [login=" + login + ", name=" + name + ", roles=" + roles + "]";
	}
}
