package es.ralranor.dgpc.opac.web.searchConfiguration;

import es.ralranor.dgpc.opac.service.dto.MonographPortalDTO;
import es.ralranor.dgpc.opac.type.MonographPortalSearchConfiguration;
import es.ralranor.dgpc.opac.type.SearchConfigurationType;
import es.ralranor.dgpc.opac.web.results.CurrentMonographPortalSearcher;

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
		// The portal found for this container must carry a configuration; neither the DTO nor its
		// configuration is checked for null here.
		MonographPortalDTO monographPortalDTO = this.currentMonographPortalSearcher.search(that);
		MonographPortalSearchConfiguration searchConfiguration = monographPortalDTO
				.getConfiguration().findSearchConfigurationByType(searchPageId);
		log.debug("resolve: {}",searchConfiguration );
		return searchConfiguration;
	}
}
