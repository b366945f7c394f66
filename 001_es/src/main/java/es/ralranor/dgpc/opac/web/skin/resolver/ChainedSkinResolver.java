/*
 * Asks a list of resolvers in turn and returns the first non-null skin, so the order of the list
 * sets their priority.
 */
package es.ralranor.dgpc.opac.web.skin.resolver;

import java.util.List;

import org.apache.wicket.Page;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChainedSkinResolver implements SkinResolver {

	private static final Logger log = LoggerFactory
			.getLogger(ChainedSkinResolver.class);

	private List<SkinResolver> skinResolvers;

	public String resolveSkinIdentifier(Page page) {
		String webSkin = null;
		for (SkinResolver resolver : skinResolvers) {
			webSkin = resolver.resolveSkinIdentifier(page);
			if (null != webSkin) {
				log.debug(
						"ChainedSkinResolver.resolveSkinIdentifier() resolviendo Skin = {}",
						webSkin);
				return webSkin;
			}
		}
		// This is reached only when the list is empty or every resolver returned null. For
		// example, with results null, then blue, then red, blue is returned and red is never
		// asked.
		return webSkin; // null
	}

	public void setSkinResolvers(List<SkinResolver> skinResolvers) {
		this.skinResolvers = skinResolvers;
	}

}
