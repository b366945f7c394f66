/*
 * Resolves a skin from the monograph portal named in the page's parameters. The inherited lookup
 * gives the portal's short description, the portal service finds the portal by it, and the skin
 * comes from that portal's configuration.
 */
package es.ralranor.dgpc.opac.web.skin.resolver;

import es.ralranor.dgpc.opac.service.MonographPortalService;
import es.ralranor.dgpc.opac.service.dto.MonographPortalDTO;

import org.apache.wicket.Page;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class MonographPortalSkinResolver extends PageParameterSkinResolver
		implements SkinResolver {

	private static final Logger log = LoggerFactory
			.getLogger(MonographPortalSkinResolver.class);

	@Autowired
	private MonographPortalService monographPortalService;

	@Override
	public String resolveSkinIdentifier(Page page) {

		// The inherited result is the active fixed search, used here as a portal short description
		// rather than as a skin name.
		String currentMonographPortalShortDesc = super
				.resolveSkinIdentifier(page);

		String skin = null;

		// get skin name from MonographPortalSkin conf
		MonographPortalDTO monographPortalDTO = monographPortalService
				.findByShortDesc(currentMonographPortalShortDesc);

		// When no portal matches, the skin stays null.
		if (monographPortalDTO != null) {
			skin = monographPortalDTO.getConfiguration().getSkin();
		}
		log.debug(
				"MonographPortalSkinResolver.resolveSkinIdentifier, resolviendo skin = {}",
				skin);
		return skin;
	}
}
