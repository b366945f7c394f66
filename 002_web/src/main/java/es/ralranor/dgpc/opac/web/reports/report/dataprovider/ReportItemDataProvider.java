/*
 * Supplies report rows for a query. Each iterator call runs the query's search terms and order-by
 * through the search service, and size counts matches for the same terms.
 */
package es.ralranor.dgpc.opac.web.reports.report.dataprovider;

import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;
import es.ralranor.dgpc.opac.web.Services;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.web.wicket.components.table.util.AbstractEntitiesProvider;

import java.util.Iterator;

public class ReportItemDataProvider extends AbstractEntitiesProvider<SearchResultDTO> {
	
	private final QueryDef terms;
	
	private static final long serialVersionUID = 1L;

	public ReportItemDataProvider(QueryDef terms) {
		this.terms = terms;
	}
	
	public Iterator<SearchResultDTO> iterator(String orderByColumn,
			boolean isAscending, int first, int count) {
		// Order always comes from the query definition; first and count only pick the page window
		// passed to the search service.
		final SearchService svc = Services.get().getSearchService();
		/* The sorting parameters for the table are ignored.*/
		return svc
				.searchItems(terms.getSearchTerms(), terms.getOrderBy(), first, count)
				.iterator();
	}

	@Override
	public int size() {
		final SearchService svc = Services.get().getSearchService();
		// Counts with the same search terms the pages use, so the total matches what the iterator
		// calls can return.
		int count = svc.countSearchItems( terms.getSearchTerms() );
		return count;
	}
}
