/*
 * Picks a skin by the current user's login. The injected user resolver supplies the user, its
 * login is looked up in a configured login-to-skin map, and blank results become null.
 */
package es.ralranor.dgpc.opac.web.skin.resolver;

import es.ralranor.auth.User;
import es.ralranor.dgpc.opac.service.security.ICurrentUserResolver;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.wicket.Page;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class UserLoginSkinResolver implements SkinResolver {

	private static final Logger log = LoggerFactory.getLogger(UserLoginSkinResolver.class);
	
	/**
	 * Must be set before any non-blank login is resolved, because the lookup dereferences it.
	 */
	private HashMap<String, String> userLoginSkinMap = null;

	@Autowired
	private ICurrentUserResolver currentUserResolver;

	public String resolveSkinIdentifier(Page page) {
		String userLogin = getCurrentUserLogin();
		String webSkin = getSkinLoginFromUserLogin(userLogin);		
		return webSkin;
	}

	/**
	 * A blank login skips the map, and a blank mapped value counts as no skin. For example, with
	 * the map {guest→plain, admin→""}, guest gives plain, while admin and unknown logins give
	 * null.
	 */
	private String getSkinLoginFromUserLogin(String userLogin) {
		if(StringUtils.isBlank(userLogin)){
			return null;
		}
		
		String webSkin = userLoginSkinMap.get(userLogin);
		if(StringUtils.isBlank(webSkin)){
			return null;
		}
		
		log.debug("UserLogin: {} resolviendo skin = {}", userLogin, webSkin);
		return webSkin;
	}

	private String getCurrentUserLogin() {
		User user = currentUserResolver.resolveCurrentUser();
		// No resolved user gives no login, as in the role resolver.
		return user == null ? null : user.getLogin();
	}


	public void setUserLoginSkinMap(HashMap<String, String> userLoginSkinMap) {
		this.userLoginSkinMap = userLoginSkinMap;
	}

	public void setCurrentUserResolver(ICurrentUserResolver currentUserResolver) {
		this.currentUserResolver = currentUserResolver;
	}

}
