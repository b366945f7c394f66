/*
 * Filters another resolver's result against an allowed list. A listed skin passes through, while
 * any other non-null skin is logged as a warning and replaced by null.
 */
package es.ralranor.dgpc.opac.web.skin.resolver;

import java.util.List;

import org.apache.wicket.Page;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValidSkinResolver implements SkinResolver {
	
	private static final Logger log = LoggerFactory
			.getLogger(PageParameterSkinResolver.class);
	
	private List<String> validSkins;
	
	private SkinResolver skinResolver;

	@Override
	public String resolveSkinIdentifier(Page page) {
		String skin = skinResolver.resolveSkinIdentifier(page);
		if (skin != null) {
			// For example, with valid skins [blue, red], green gives null and blue gives blue.
			if (validSkins.contains(skin)) {
				return skin;
			}
			log.warn("Not allowed skin: '{}'", skin);
		}
		return null;
	}

	public void setValidSkins(List<String> validSkins) {
		this.validSkins = validSkins;
	}

	public void setSkinResolver(SkinResolver skinResolver) {
		this.skinResolver = skinResolver;
	}

}
