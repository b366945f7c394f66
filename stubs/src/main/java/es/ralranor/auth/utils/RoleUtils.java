/* Stand-in for the maker's auth library, not part of this program: written from its callers. */
package es.ralranor.auth.utils;

import es.ralranor.auth.Role;
import es.ralranor.auth.User;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utilidades sobre listas de roles.
 */
public final class RoleUtils {

	private static final Logger log = LoggerFactory.getLogger(RoleUtils.class);

	private RoleUtils() {
	}

	/**
	 * @return los nombres de los roles, sin repetir, separados por comas (el formato de los roles
	 *         de Wicket); cadena vacía si no hay roles
	 */
	public static String concatenateRoles(Role[] roles) {
		Set<String> names = new LinkedHashSet<>();
		if (roles != null) {
			for (Role role : roles) {
				if (role != null) {
					names.add(role.getRole());
				}
			}
		}
		return String.join(",", names);
	}

	/**
	 * @return los nombres de todos los roles de las cuatro operaciones, separados por comas
	 */
	public static String concatenateRoles(CRUDRoles crudRoles) {
		return concatenateRoles(join(crudRoles));
	}

	/**
	 * @return la unión de las listas de roles, en orden y sin repetir; las listas null se ignoran
	 */
	public static Role[] join(Role[]... roleArrays) {
		Set<Role> joined = new LinkedHashSet<>();
		if (roleArrays != null) {
			for (Role[] roles : roleArrays) {
				if (roles != null) {
					for (Role role : roles) {
						if (role != null) {
							joined.add(role);
						}
					}
				}
			}
		}
		return joined.toArray(new Role[0]);
	}

	/**
	 * @return la unión de los roles de alta, consulta, modificación y borrado
	 */
	public static Role[] join(CRUDRoles crudRoles) {
		if (crudRoles == null) {
			return new Role[0];
		}
		return join(crudRoles.getNeededForCreate(), crudRoles.getNeededForRead(), crudRoles.getNeededForUpdate(),
				crudRoles.getNeededForDelete());
	}

	/**
	 * Busca los roles por nombre: primero como clave del mapa y, si no está, entre los nombres de
	 * sus roles. Los nombres desconocidos se ignoran (con aviso en el log).
	 */
	public static HashSet<Role> extractRoleSet(Collection<String> roleNames, Map<String, Role> roles) {
		HashSet<Role> result = new HashSet<>();
		if (roleNames == null || roles == null) {
			return result;
		}
		for (String roleName : roleNames) {
			Role role = findRole(roleName == null ? null : roleName.trim(), roles);
			if (role == null) {
				log.warn("extractRoleSet() - unknown role '{}', known roles: {}", roleName, roles.keySet());
			} else {
				result.add(role);
			}
		}
		return result;
	}

	private static Role findRole(String roleName, Map<String, Role> roles) {
		if (roleName == null || roleName.isEmpty()) {
			return null;
		}
		Role role = roles.get(roleName);
		if (role != null) {
			return role;
		}
		for (Role candidate : roles.values()) {
			if (candidate != null && roleName.equals(candidate.getRole())) {
				return candidate;
			}
		}
		return null;
	}

	/**
	 * @param anyOrganization true: basta un rol con el mismo nombre en cualquier organización;
	 *            false: el rol del usuario debe tener también la misma organización que el pedido
	 * @return true si el usuario tiene alguno de los roles pedidos
	 */
	public static boolean hasAuthorization(User user, Role[] neededRoles, boolean anyOrganization) {
		if (user == null || neededRoles == null) {
			return false;
		}
		if (anyOrganization) {
			return user.hasRoleInAnyOrganization(neededRoles);
		}
		for (Role neededRole : neededRoles) {
			// Role.equals compara nombre y organización.
			if (neededRole != null && user.getRoles().contains(neededRole)) {
				return true;
			}
		}
		return false;
	}
}
