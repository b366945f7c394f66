package org.elbetor.disposal.web.action.request;

/**
 * Términos por los que se filtra la lista de estudios de tipo.
 */
public enum DisposalSearchTermType {
	/**
	 * The table panel copies the value of every constant when it opens a record, so a new constant
	 * travels with the search.
	 */
	TITLE,
	ID;
}
