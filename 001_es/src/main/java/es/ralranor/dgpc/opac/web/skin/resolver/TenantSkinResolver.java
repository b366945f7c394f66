/*
 * Uses the current user's tenant as the skin. The login of the user held in the Wicket session is
 * passed to the tenant identifier resolver, and its answer is returned as the skin name.
 */
package es.ralranor.dgpc.opac.web.skin.resolver;

import es.ralranor.web.wicket.SessionModel;

import org.apache.wicket.Page;
import org.apache.wicket.Session;
import org.elbetor.commons.tenancy.context.UserTenantIdentifierResolver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TenantSkinResolver implements SkinResolver {

	private static final Logger log = LoggerFactory
			.getLogger(TenantSkinResolver.class);

	private UserTenantIdentifierResolver userTenantIdentifierResolver;

	@Override
	public String resolveSkinIdentifier(Page page)  {
		// The page is ignored. This line needs the setter to have been called and a SessionModel
		// session that holds a user; otherwise it throws.
		String webSkin = userTenantIdentifierResolver
				.resolveTenantIdentifier((((SessionModel) Session.get())
						.getUser().getLogin()));
		log.debug(
				"TenantSkinResolver.resolveSkinIdentifier resolviendo Skin = {}",
				webSkin);
		return webSkin;
	}

	public void setUserTenantIdentifierResolver(
			UserTenantIdentifierResolver userTenantIdentifierResolver) {
		this.userTenantIdentifierResolver = userTenantIdentifierResolver;
	}
}
