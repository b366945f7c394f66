/*
 * Takes the skin name straight from the page's parameters: it is the active fixed search value
 * read by the injected query-parameter helper. The monograph portal resolver reuses this value as
 * a lookup key.
 */
package es.ralranor.dgpc.opac.web.skin.resolver;

import es.ralranor.dgpc.opac.web.navigation.QueryPageParameters;

import org.apache.wicket.Page;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class PageParameterSkinResolver implements SkinResolver {

	private static final Logger log = LoggerFactory
			.getLogger(PageParameterSkinResolver.class);

	@Autowired
	private QueryPageParameters queryPageParameters;

	@Override
	public String resolveSkinIdentifier(Page page) {

		String webSkin = queryPageParameters.getActiveFixedSearch(page
				.getPageParameters());
		log.debug(
				"ParamSkinResolver.resolveSkinIdentifier resolviendo Skin = {}",
				webSkin);

		// The value is returned as read, without checking it against any list of known skins.
		return webSkin;

	}
}
