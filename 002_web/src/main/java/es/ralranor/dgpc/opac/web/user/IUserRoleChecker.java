package es.ralranor.dgpc.opac.web.user;

import es.ralranor.auth.User;

/**
 * Valida si los roles nativos de un usuario determinado
 * por la aplicación cliente satisfacen el rol indicado
 */
public interface IUserRoleChecker {

	/**
	 * Comprueba si el rol indicado equivale a uno o varios roles nativos
	 * del usuario indicado.
	 * @param user
	 * 			El usuario a comprobar sus roles
	 * @param role
	 * 			El rol a comprobar si está presente en el usuario indicado 
	 * @return
	 * 			true en caso de que el usuario tenga el rol indicado
	 */
	boolean userHasRole(User user, String role);

}
