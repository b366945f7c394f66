package es.ralranor.dgpc.opac.web.user;

import es.ralranor.auth.Role;
import es.ralranor.auth.User;

/**
 * Los roles nativos del usuario son los que trae de su sistema de origen: tiene el rol indicado si
 * alguno de sus roles se llama así.
 */
public class UserRoleChecker implements IUserRoleChecker {

	@Override
	public boolean userHasRole(User user, String role) {
		for (Role userRole : user.getRoles()) {
			// Names must match exactly, case included; only the requested role is trimmed, not the
			// user's role names.
			if (userRole.getRole().equals(role.trim())) {
				return true;
			}
		}
		return false;
	}
}
