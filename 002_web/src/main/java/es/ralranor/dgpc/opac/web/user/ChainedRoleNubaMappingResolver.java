/*
 * Runs a configured list of role resolvers on one user in list order, so each resolver sees the
 * roles that earlier ones added.
 */
package es.ralranor.dgpc.opac.web.user;

import es.ralranor.auth.User;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChainedRoleNubaMappingResolver implements IRoleResolver {

	private final static Logger log = LoggerFactory
			.getLogger(ChainedRoleNubaMappingResolver.class);
	/**
	 * Order matters: a resolver that only acts on an empty role set, such as the default one, has
	 * to come last.
	 */
	private List<IRoleResolver> roleResolvers;

	@Override
	public void assignUserRoles(final User user) {
		log.debug("ChainedRoleNubaMappingResolver.assignUserRoles() resolviendo roles mapping = {}", user);
		
		for (IRoleResolver resolver: roleResolvers) {
			resolver.assignUserRoles(user);
		}
		
	}

	public void setRoleResolvers(final List<IRoleResolver> roleResolvers) {
		this.roleResolvers = roleResolvers;
	}

}
