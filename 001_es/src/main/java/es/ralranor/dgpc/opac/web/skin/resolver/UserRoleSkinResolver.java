/*
 * Picks a skin by the current user's roles. The injected user resolver supplies the user, and each
 * role name is looked up in a role-to-skin map until one matches.
 */
package es.ralranor.dgpc.opac.web.skin.resolver;

import es.ralranor.auth.Role;
import es.ralranor.auth.User;
import es.ralranor.dgpc.opac.service.security.ICurrentUserResolver;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.wicket.Page;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class UserRoleSkinResolver implements SkinResolver {

	private static final Logger log = LoggerFactory
			.getLogger(UserRoleSkinResolver.class);

	private HashMap<String, String> userRoleSkinMap;

	@Autowired
	private ICurrentUserResolver userResolver;

	public String resolveSkinIdentifier(Page page) {

		Set<Role> roles = getUserRoles();
		String webSkin = getSkinNameFromUserRole(roles);
		return webSkin;
	}

	/**
	 * With no current user, this logs a warning and returns an empty set, so the lookup below
	 * finds nothing and the result is null.
	 */
	private Set<Role> getUserRoles() {
		User user = userResolver.resolveCurrentUser();
		if (null != user){
			Set<Role> roles = user.getRoles();
			return roles;
		}
		log.warn("No current user is defined.");
		return Collections.emptySet();
	}

	/**
	 * The first role with a mapped skin wins. When several roles are mapped, which one comes first
	 * depends on the iteration order of the user's role set. For example, roles {reader} with the
	 * map {reader→blue} give blue.
	 */
	private String getSkinNameFromUserRole(Set<Role> roles) {
		Iterator<Role> iterator = roles.iterator();
		while (iterator.hasNext()) {
			Role role = iterator.next();
			
			String skinName = userRoleSkinMap.get(role.getRole());
			if(skinName != null){
				return skinName;
			}
		}
		return null;
	}

	public void setUserRoleSkinMap(HashMap<String, String> userNameSkinMap) {
		this.userRoleSkinMap = userNameSkinMap;
	}

	public void setUserResolver(ICurrentUserResolver userNameResolver) {
		this.userResolver = userNameResolver;
	}

}
