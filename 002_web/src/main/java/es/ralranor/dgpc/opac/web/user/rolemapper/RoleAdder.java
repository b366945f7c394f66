package es.ralranor.dgpc.opac.web.user.rolemapper;

import es.ralranor.auth.Role;
import es.ralranor.auth.User;

/**
 * Se encarga de añadir al usuario indicado el rol de la aplicación cliente, en
 * base al rol de NubaTools indicado. Dicha asignación de roles puede involucrar
 * a una o varias fuentes de información externa al usuario: definiciones por
 * properties file, pool de roles del usuario en una fuente LDAP externa, un
 * sistema de gestión de roles externo, ...
 * </p>
 * Cada implementación concreta del rolemapper definirá su propia lógica de mapeo
 * </p>
 * Cualquier implementación debe mantener los invariantes:<br>
 * - permitir asignar un único rol por nombre <br>
 * - permitir la asignación de un rol aunque dicho rol aún no este registrado
 * (reajustable posteriormente) <br>
 *
 */
public interface RoleAdder {

	/**
	 * Dado un rol y sus roles equivalentes, se añadirán al usuario indicado
	 * @param user
	 * 			El usuario al que se le quiere añadir el rol
	 * @param role
	 * 			El rol que se quiere añadir al usuario
	 */
	void addEquivalentExternalRolesToUser(User user, Role role);

}
