/*
 * Resolves the monograph portal for the page a container sits in. The short-description searcher
 * derives a short description from the current query's search terms, and the portal service looks
 * the portal up by that description.
 */
package es.ralranor.dgpc.opac.web.results;

import es.ralranor.dgpc.opac.service.MonographPortalService;
import es.ralranor.dgpc.opac.service.dto.MonographPortalDTO;

import org.apache.wicket.MarkupContainer;
import org.springframework.beans.factory.annotation.Autowired;

public class CurrentMonographPortalSearcher {

	/**
	 * Both collaborators are filled in by Spring, so an instance created with new has null fields.
	 */
	@Autowired
	private CurrentMonographPortalShortDescSearcher currentMonographPortalShortDescSearcher;
	
	@Autowired
	private MonographPortalService monographPortalService;
	
	
	public MonographPortalDTO search(MarkupContainer markupContainer) {
		String spCurrentShortDesc = currentMonographPortalShortDescSearcher.search(markupContainer);
		MonographPortalDTO spDto = monographPortalService.findByShortDesc(spCurrentShortDesc);
		return spDto;
	}

}
