/*
 * Defers building the facets panel until it is loaded. The constructor packs the query, a validity
 * flag and an optional term-type filter into the lazy-load base class's parameter array, and
 * getLazyLoadComponent unpacks them in the same order to create a FacetsPanel.
 */
package es.ralranor.dgpc.opac.web.results;

import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.results.refine.FacetsPanel;
import es.ralranor.web.wicket.components.panel.AjaxFallbackLazyLoadPanel;

import org.apache.wicket.Component;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LazyLoadFacetsPanel extends AjaxFallbackLazyLoadPanel {

	private static final Logger log = LoggerFactory.getLogger(LazyLoadFacetsPanel.class);
	private static final long serialVersionUID = 1L;

	public LazyLoadFacetsPanel(String id, QueryDef queryDef, ValidSearchType validSearchType) {
		// With no filter given, null is stored as the term type.
		this(id, queryDef, validSearchType, null);
	}
	
	public LazyLoadFacetsPanel(String id, QueryDef queryDef, ValidSearchType validSearchType, SearchTermType filter) {
		// The array order (query, flag, filter) must match the indices read back below. The search
		// type is reduced to a flag that is true only for VALID.
		super(id, new Object[] { queryDef, validSearchType == ValidSearchType.VALID, filter });
	}

	@Override
	protected Component getLazyLoadComponent(String markupId, Object[] lazyComponentParameters) {
		QueryDef terms = (QueryDef)lazyComponentParameters[0];
		boolean isValidSearch = (Boolean)lazyComponentParameters[1];
		SearchTermType searchTermType = (SearchTermType)lazyComponentParameters[2];
		log.debug("getLazyLoadComponent().terms={}, filter={}", terms, searchTermType);
		return new FacetsPanel(markupId, terms, isValidSearch, searchTermType);
	}

}
