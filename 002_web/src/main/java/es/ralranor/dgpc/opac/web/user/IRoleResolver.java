package es.ralranor.dgpc.opac.web.user;

import es.ralranor.auth.User;

/**
 * Rellena el mapeo entre la persistencia de roles en una fuente externa y los
 * roles de NubaWEB.
 */
public interface IRoleResolver {

	/**
	 * Asigna al usuario indicado los roles de NubaWEB que le correspondan.
	 * 
	 * @param user
	 *            usuario al cual se le quieren asignar los roles
	 */
	void assignUserRoles(User user);

}
