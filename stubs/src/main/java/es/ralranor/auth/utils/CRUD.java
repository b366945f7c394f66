/* Stand-in for the maker's auth library, not part of this program: written from its callers. */
package es.ralranor.auth.utils;

import es.ralranor.auth.User;

/**
 * Permisos de un usuario sobre un tipo de entidad como máscara de bits: consulta 256, alta 512,
 * modificación 1024 y borrado 2048. Así 1280 (256 + 1024) pide consultar y modificar.
 */
public final class CRUD {

	public static final int READ = 256;

	public static final int CREATE = 512;

	public static final int UPDATE = 1024;

	public static final int DELETE = 2048;

	private CRUD() {
	}

	/**
	 * @return la máscara con las operaciones cuyos roles tiene el usuario (en cualquier
	 *         organización); 0 si no hay usuario o roles configurados
	 */
	public static int buildCRUDAllowed(User user, CRUDRoles crudRoles) {
		if (user == null || crudRoles == null) {
			return 0;
		}
		int allowed = 0;
		if (user.hasRoleInAnyOrganization(crudRoles.getNeededForRead())) {
			allowed |= READ;
		}
		if (user.hasRoleInAnyOrganization(crudRoles.getNeededForCreate())) {
			allowed |= CREATE;
		}
		if (user.hasRoleInAnyOrganization(crudRoles.getNeededForUpdate())) {
			allowed |= UPDATE;
		}
		if (user.hasRoleInAnyOrganization(crudRoles.getNeededForDelete())) {
			allowed |= DELETE;
		}
		return allowed;
	}

	/**
	 * @return true si la máscara permitida incluye todas las operaciones pedidas
	 */
	public static boolean isAllowed(int crudAllowed, int needed) {
		return (crudAllowed & needed) == needed;
	}
}
