/*
 * Resolves a search configuration by asking a list of resolvers in order and returning the first
 * result that reports itself valid, so earlier resolvers take precedence and later ones act as
 * fallbacks. The resolver list comes in through the setter and must be set before resolve is
 * called.
 */
package es.ralranor.dgpc.opac.web.searchConfiguration;

import es.ralranor.dgpc.opac.type.MonographPortalSearchConfiguration;
import es.ralranor.dgpc.opac.type.SearchConfigurationType;

import java.util.List;

import org.apache.wicket.MarkupContainer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @see SearchConfigurationResolver
 */
public class ChainedSearchConfigurationResolver implements
		SearchConfigurationResolver {

	private static final Logger log = LoggerFactory
			.getLogger(ChainedSearchConfigurationResolver.class);

	private List<SearchConfigurationResolver> searchConfigurationResolvers;

	@Override
	public MonographPortalSearchConfiguration resolve(
			SearchConfigurationType searchPageId, MarkupContainer that) {
		MonographPortalSearchConfiguration searchConfiguration = null;

		// se queda con la primera configuración válida de la cadena
		for (SearchConfigurationResolver resolver : searchConfigurationResolvers) {
			// If no resolver yields a valid configuration, the one from the last resolver tried is
			// returned anyway; with an empty list the result is null.
			searchConfiguration = resolver.resolve(searchPageId, that);

			if (searchConfiguration.isValidSearchConfiguration())
				break;
		}

		log.debug("resolve(): {}", searchConfiguration);

		return searchConfiguration;
	}

	public void setSearchConfigurationResolvers(
			List<SearchConfigurationResolver> searchConfigurationResolvers) {
		this.searchConfigurationResolvers = searchConfigurationResolvers;
	}

}
