/*
 * Converts a disposal query definition to and from Wicket page parameters, so a search can be
 * carried in a URL and rebuilt later. toPageParameters writes each non-empty title or ID search
 * term under a short key, plus the page number. fromPageParameters reads those same keys back into
 * a new definition. Only TITLE and ID terms survive the round trip; terms of any other type are
 * dropped on writing, and on reading the title term is always added before the ID term.
 */
package es.ralranor.dgpc.desar.web.navigation;

import es.ralranor.utils.Strings;

import org.apache.wicket.PageParameters;
import org.elbetor.disposal.web.action.request.DisposalQueryDef;
import org.elbetor.disposal.web.action.request.DisposalSearchTerm;
import org.elbetor.disposal.web.action.request.DisposalSearchTermType;

public class DisposalQueryPageParameters{
	
	
	/**
	 * Short keys keep the URL compact; writer and reader must use the same constants.
	 */
	private final static String PARAM_ID = "i";
	private final static String PARAM_TITLE = "t";
	private final static String PARAM_PAGE = "dp";
	
	
	
	public static PageParameters toPageParameters(DisposalQueryDef queryDef){
		PageParameters params = new PageParameters();
		// A null query yields empty parameters rather than failing.
		if (queryDef != null) {
					
			for(DisposalSearchTerm currentSearchTerm : queryDef.getDisposalSearchTerms()){
				params = addSearchTermToPageParametersIfNotEmpty(currentSearchTerm,params);
			}
			
			// The page number is always written for a non-null query, even when it has no terms,
			// so such a query produces at least the "dp" key.
			params.add(PARAM_PAGE, Integer.toString(queryDef.getPage()));
		}
		
		return params;
	}

	/**
	 * params must not be null; any key that is absent leaves the default of the freshly created
	 * definition in place.
	 */
	public static DisposalQueryDef fromPageParameters(PageParameters params){
		
		DisposalQueryDef queryDefs = new DisposalQueryDef();
		
		if (params.containsKey(PARAM_PAGE))
			queryDefs.setPage(params.getAsInteger(PARAM_PAGE,0));

		
		if (params.containsKey(PARAM_TITLE))
		queryDefs.createSearchTermAndAddToList(DisposalSearchTermType.TITLE,	params.getString(PARAM_TITLE));
		
		if (params.containsKey(PARAM_ID))
		queryDefs.createSearchTermAndAddToList(DisposalSearchTermType.ID, params.getString(PARAM_ID));

			
		return queryDefs;
	}
	
	private static PageParameters addSearchTermToPageParametersIfNotEmpty(DisposalSearchTerm currentSearchTerm, PageParameters parameters){
		// Emptiness is judged on the term's toString result, not on its value.
		if (!Strings.isEmpty(currentSearchTerm.toString())) {
			assignKeyToSearchTermAndAddToPageParameters(currentSearchTerm, parameters);
		}
		
		return parameters;	
	}
	
	private static void assignKeyToSearchTermAndAddToPageParameters(DisposalSearchTerm currentSearchTerm, PageParameters parameters){
		
		// Both checks run independently; a key that matches neither type adds nothing.
		if (currentSearchTerm.getKey().equals(DisposalSearchTermType.TITLE)) {
			parameters.add(PARAM_TITLE, currentSearchTerm.getValue());
			
		}
		
		if (currentSearchTerm.getKey().equals(DisposalSearchTermType.ID)) {
			parameters.add(PARAM_ID, currentSearchTerm.getValue());
			
		}
		
	}	
		
}
