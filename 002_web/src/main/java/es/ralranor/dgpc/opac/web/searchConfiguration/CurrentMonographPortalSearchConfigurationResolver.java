/*
 * Supplies the search configuration stored in the current portal for the requested page type,
 * finding that portal from the given container through the injected searcher. It never returns
 * null, falling back to an empty configuration, which lets it sit ahead of other resolvers in a
 * chain.
 */
package es.ralranor.dgpc.opac.web.searchConfiguration;

import es.ralranor.dgpc.opac.service.dto.MonographPortalDTO;
import es.ralranor.dgpc.opac.type.MonographPortalSearchConfiguration;
import es.ralranor.dgpc.opac.type.SearchConfigurationType;
import es.ralranor.dgpc.opac.type.SearchFieldConfiguration;
import es.ralranor.dgpc.opac.web.results.CurrentMonographPortalSearcher;

import java.util.ArrayList;

import org.apache.wicket.MarkupContainer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @see SearchConfigurationResolver
 */
public class CurrentMonographPortalSearchConfigurationResolver implements
		SearchConfigurationResolver {

	private static final Logger log = LoggerFactory
			.getLogger(CurrentMonographPortalSearchConfigurationResolver.class);
	
	@Autowired
	private CurrentMonographPortalSearcher currentMonographPortalSearcher;

	@Override
	public MonographPortalSearchConfiguration resolve(
			SearchConfigurationType searchPageId, MarkupContainer that) {
		// No portal, or a portal without a configuration for this page, gives an empty (not valid)
		// configuration, so that a chain goes on to its next resolver.
		MonographPortalDTO monographPortalDTO = this.currentMonographPortalSearcher.search(that);
		MonographPortalSearchConfiguration searchConfiguration = monographPortalDTO == null ? null
				: monographPortalDTO.getConfiguration().findSearchConfigurationByType(searchPageId);
		if (searchConfiguration == null) {
			searchConfiguration = new MonographPortalSearchConfiguration();
			// An empty field list rather than null lets callers walk the fields without a null
			// check.
			searchConfiguration.setFieldsList(new ArrayList<SearchFieldConfiguration>());
		}
		log.debug("resolve: {}",searchConfiguration );
		return searchConfiguration;
	}
}
