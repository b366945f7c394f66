/*
 * Converts audit log queries to and from Wicket page parameters, mapping the to-date, from-date
 * and next-key search terms to the short names "to", "from" and "next". Terms with empty values
 * are left out when parameters are built.
 */
package es.ralranor.dgpc.opac.web.navigation;

import es.ralranor.utils.Strings;

import org.apache.wicket.PageParameters;
import org.elbetor.commons.auditlog.web.action.request.AuditLogQueryDef;
import org.elbetor.commons.auditlog.web.action.request.AuditLogSearchTerm;

public class AuditLogQueryPageParameters {

	private static final String PARAM_FROM_DATE = "from";
	private static final String PARAM_TO_DATE = "to";
	private static final String PARAM_NEXT_KEY = "next";

	public static PageParameters toPageParameters(AuditLogQueryDef terms) {
		PageParameters params = new PageParameters();
		for (final AuditLogSearchTerm currentSearchTerm : terms
				.getAuditLogSearchTerms()) {
			addSearchTermToPageParametersIfNotEmpty(currentSearchTerm, params);
		}
		return params;
	}

	/**
	 * Each value is read back as a long and applied only when its key is present; an absent key
	 * leaves the query's default untouched.
	 */
	public static AuditLogQueryDef fromPageParameters(PageParameters params) {
		AuditLogQueryDef queryDefs = new AuditLogQueryDef();

		if (params.containsKey(PARAM_TO_DATE)) {
			queryDefs.withToDate(params.getAsLong(PARAM_TO_DATE));
		}
		if (params.containsKey(PARAM_FROM_DATE)) {
			queryDefs.withFromDate(params.getAsLong(PARAM_FROM_DATE));
		}
		if (params.containsKey(PARAM_NEXT_KEY)) {
			queryDefs.withNextKey(params.getAsLong(PARAM_NEXT_KEY));
		}

		return queryDefs;
	}

	private static void addSearchTermToPageParametersIfNotEmpty(
			AuditLogSearchTerm term, PageParameters parameters) {
		if (!Strings.isEmpty(term.getValue())) {
			assignKeyToSearchTermAndAddToPageParameters(term, parameters);
		}
	}

	private static void assignKeyToSearchTermAndAddToPageParameters(
			AuditLogSearchTerm term, PageParameters parameters) {
		// The switch has no default, so a term with any other key is dropped and will not survive
		// a round trip through the URL.
		switch (term.getKey()) {
		case TO_DATE:
			parameters.add(PARAM_TO_DATE, term.getValue());
			break;
		case FROM_DATE:
			parameters.add(PARAM_FROM_DATE, term.getValue());
			break;
		case NEXT_KEY:
			parameters.add(PARAM_NEXT_KEY, term.getValue());
			break;
		}
	}

}
