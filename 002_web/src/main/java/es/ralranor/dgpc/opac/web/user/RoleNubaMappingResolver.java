package es.ralranor.dgpc.opac.web.user;

import es.ralranor.auth.Role;
import es.ralranor.auth.User;
import es.ralranor.dgpc.opac.web.user.rolemapper.RoleAdder;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Para cada rol de nuba en la configuración:
 * <ul>
 *  <li>aplica `roleAdder` para añadir al usuario los roles correspondientes de su proveedor externo de roles
 * </ul>
 */
public class RoleNubaMappingResolver implements IRoleResolver {

	private final static Logger log = LoggerFactory
			.getLogger(RoleNubaMappingResolver.class);

	private RoleAdder roleAdder;

	@Autowired
	private Map<String, Role> nubaRoles;

	@Override
	public void assignUserRoles(final User user) {
		
		// Each configured Nuba role is checked on its own, so a user may receive several roles, in
		// the injected map's order.
		for (final Role nubaRole : nubaRoles.values()) {
			if (log.isDebugEnabled()) {
				log.debug("addNubaRolesToUser() - Role nubaRole={}", nubaRole);
			}
			roleAdder.addEquivalentExternalRolesToUser(user, nubaRole);
		}
	}

	public void setRoleAdder(final RoleAdder roleAdder) {
		this.roleAdder = roleAdder;
	}
}
