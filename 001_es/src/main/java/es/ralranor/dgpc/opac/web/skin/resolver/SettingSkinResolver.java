/*
 * Returns the web style from the injected OPAC settings as the skin and ignores the page, so every
 * page gets the same answer.
 */
package es.ralranor.dgpc.opac.web.skin.resolver;

import es.ralranor.dgpc.opac.web.settings.OPACSettings;

import org.apache.wicket.Page;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class SettingSkinResolver implements SkinResolver {

	@Autowired
	private OPACSettings opacSettings;

	private static final Logger log = LoggerFactory
			.getLogger(SettingSkinResolver.class);

	@Override
	public String resolveSkinIdentifier(Page page) {

		String webSkin = opacSettings.getWebStyle();

		log.debug(
				"OpacSettingSkinResolver.resolveSkinIdentifier resolviendo Skin = {}",
				webSkin);

		return webSkin;
	}
}
