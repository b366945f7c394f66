/*
 * Fallback resolver that adds the configured default role only when the user still has no roles,
 * so it belongs after other resolvers.
 */
package es.ralranor.dgpc.opac.web.user;

import es.ralranor.auth.Role;
import es.ralranor.auth.User;

public class DefaultRoleNubaMappingResolver implements IRoleResolver {

	private Role roleDefault;

	public void setRoleDefault(final Role roleDefault) {
		this.roleDefault = roleDefault;
	}

	@Override
	public void assignUserRoles(User user) {
		if (user.getRoles().isEmpty()) user.getRoles().add(roleDefault);
	}

}
