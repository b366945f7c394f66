/*
 * Wraps another resolver and renames its result through an alias map, so a configured skin name
 * can stand for a different one.
 */
package es.ralranor.dgpc.opac.web.skin.resolver;

import java.util.Map;

import org.apache.wicket.Page;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AliasSkinResolver implements SkinResolver {

	private static final Logger log = LoggerFactory
			.getLogger(PageParameterSkinResolver.class);

	private Map<String, String> aliases;

	private SkinResolver skinResolver;

	@Override
	public String resolveSkinIdentifier(Page page) {
		String skin = skinResolver.resolveSkinIdentifier(page);
		if (skin != null) {
			// Only a non-null skin is looked up, and both setters must be called before use. For
			// example, with aliases {old→new}, an inner result of old gives new, while an unmapped
			// name passes through unchanged.
			String aliasedSkin = aliases.get(skin);
			if (aliasedSkin != null) {
				return aliasedSkin;
			}
		}
		return skin;
	}

	public void setAliases(Map<String, String> aliases) {
		this.aliases = aliases;
	}

	public void setSkinResolver(SkinResolver skinResolver) {
		this.skinResolver = skinResolver;
	}

}
