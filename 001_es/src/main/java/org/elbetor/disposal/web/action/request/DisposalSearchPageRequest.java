/*
 * Wraps the search terms of a list-page request sent through the action director, and getTerms
 * never returns null.
 */
package org.elbetor.disposal.web.action.request;

import org.elbetor.commons.web.wicket.director.IActionRequest;

/**
 * Petición de la lista de estudios de tipo con una búsqueda.
 */
public class DisposalSearchPageRequest implements IActionRequest {

	private static final long serialVersionUID = 1L;

	private final DisposalQueryDef terms;

	public DisposalSearchPageRequest(DisposalQueryDef terms) {
		// A null argument is replaced by a new, empty query definition, so callers need no null
		// check.
		this.terms = terms != null ? terms : new DisposalQueryDef();
	}

	public DisposalQueryDef getTerms() {
		return terms;
	}

	@Override
	public String toString() {
		return "DisposalSearchPageRequest [terms=" + terms + "]";
	}
}
