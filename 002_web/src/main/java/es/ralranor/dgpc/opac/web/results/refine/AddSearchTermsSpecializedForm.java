/*
 * Serializable backing object for the search-term panel's compound property model. It holds the
 * working QueryDef and the term type the user has just picked from the drop-down, which the panel
 * appends to the query and then resets to null.
 */
package es.ralranor.dgpc.opac.web.results.refine;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;

import java.io.Serializable;
import java.util.List;

/**
 * Formulario para la selección de términos. 
 * Contiene los {@link SearchTerm} con
 * sus valores, el nuevo termino que ha sido seleccionado y el 
 * QueryDef modificado.
 */
public class AddSearchTermsSpecializedForm implements Serializable {

	private static final long serialVersionUID = 4542481493473166053L;
	private SearchTerm newSearchTerm;
	private QueryDef queryTerms;

	public AddSearchTermsSpecializedForm(QueryDef queryTerms) {
		this.queryTerms = queryTerms;
	}

	public List<SearchTerm> getSearchTerms() {
		return queryTerms.getSearchTerms();
	}

	public QueryDef getQueryTerms() {
		return queryTerms;
	}

	public void setQueryTerms(QueryDef queryTerms) {
		this.queryTerms = queryTerms;
	}

	/**
	 * Reads and writes the same QueryDef as getQueryTerms, so the "queryTerms" and
	 * "facetQueryTerms" repeating views both bind to one query and differ only in which terms they
	 * show.
	 */
	public QueryDef getFacetQueryTerms() {
		return queryTerms;
	}

	public void setFacetQueryTerms(QueryDef queryTerms) {
		this.queryTerms = queryTerms;
	}

	public SearchTerm getNewSearchTerm() {
		return newSearchTerm;
	}

	public void setNewSearchTerm(SearchTerm searchTerm) {
		this.newSearchTerm = searchTerm;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("AddSearchTermsSpecializedForm [newSearchTerm=");
		builder.append(newSearchTerm);
		builder.append(", queryTerms=");
		builder.append(queryTerms);
		builder.append("]");
		return builder.toString();
	}
}
