/* Stand-in for the maker's auth library, not part of this program: written from its callers. */
package es.ralranor.auth;

import java.io.Serializable;
import java.util.Objects;

/**
 * Rol de un usuario: un nombre (p. ej. "ADMIN"), su descripción y, si el rol sólo vale dentro de
 * una organización (archivo o institución), el id de esa organización. Dos roles son iguales si
 * tienen el mismo nombre y la misma organización.
 */
public class Role implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Rol de administrador. */
	public static final Role ADMIN = new Role("ADMIN", "Administrador");

	private final String role;

	private final String description;

	private final String organization;

	public Role(String role) {
		this(role, null, null);
	}

	public Role(String role, String description) {
		this(role, description, null);
	}

	public Role(String role, String description, String organization) {
		if (role == null || role.trim().isEmpty()) {
			throw new IllegalArgumentException("role name must not be empty");
		}
		this.role = role.trim();
		this.description = description;
		this.organization = organization;
	}

	/**
	 * @return nombre del rol
	 */
	public String getRole() {
		return role;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * @return id de la organización en la que vale el rol, o null si vale en todas
	 */
	public String getOrganization() {
		return organization;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Role)) {
			return false;
		}
		Role other = (Role) obj;
		return role.equals(other.role) && Objects.equals(emptyToNull(organization), emptyToNull(other.organization));
	}

	@Override
	public int hashCode() {
		return Objects.hash(role, emptyToNull(organization));
	}

	private static String emptyToNull(String value) {
		return value == null || value.isEmpty() ? null : value;
	}

	@Override
	public String toString() {
		return organization == null ? role : role + "@" + organization;
	}
}
