package es.ralranor.dgpc.opac.web.search;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.type.SearchConfigurationType;
import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.QueryDefActionRequest;
import es.ralranor.dgpc.opac.web.navigation.QueryPageParameters;
import es.ralranor.dgpc.opac.web.query.QueryBuilder;

import java.util.LinkedList;
import java.util.List;

import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;
import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.handler.PageParametersRequestHandler;
import org.springframework.beans.factory.annotation.Autowired;

public class SimpleSearchPageRequestHandler extends
		PageParametersRequestHandler {

	@Autowired
	private QueryPageParameters queryPageParameters;

	@Autowired
	private DefaultSearchParametersProperties defaultSearchParametersProperties;

	@Override
	public PageParameters getPageParametersFromRequest(
			final IActionRequest actionRequest) {

		// The cast assumes a QueryDefActionRequest; getQueryDef() can return null, and then only
		// the default terms are used.
		QueryDefActionRequest request = (QueryDefActionRequest) actionRequest;
		QueryDef terms = request.getQueryDef();
		// Lista con los términos (FIXED_TERMS y por defecto) que forman los
		// parámetros de la consulta:
		List<SearchTerm> formSearchParams = new LinkedList<SearchTerm>();

		// Primero el FIXED_TERMS de una posible consulta:
		if (terms != null) {
			addFixedTerms(terms, formSearchParams);
		}

		addDefaultTerms(formSearchParams);

		// Desde lista de términos hasta QueryDef o lo que es lo mismo desde
		// formulario a consulta:
		final QueryDef newTerms = QueryBuilder.build(formSearchParams);

		return queryPageParameters.toPageParameters(newTerms);
	}

	private void addFixedTerms(QueryDef terms,
			List<SearchTerm> formSearchParams) {
		SearchTerm term = terms.getSearchTerm(SearchTermType.FIXED_TERMS);
		// A query without FIXED_TERMS adds nothing, so an empty list can reach QueryBuilder if no
		// defaults are configured.
		if (term != null) {
			formSearchParams.add(term);
		}
	}

	/**
	 * Subclasses do not override this, so the handlers that extend this class also get the simple
	 * page's default terms.
	 */
	protected SearchConfigurationType getPagePrefix() {
		return SearchConfigurationType.SimpleSearchPage;
	}

	/*
	 * Los términos por defecto que están configurados para la página.
	 */
	private void addDefaultTerms(List<SearchTerm> formSearchParams) {
		formSearchParams.addAll(defaultSearchParametersProperties
				.getDefaultSearchParameters(getPagePrefix()));
	}

	public IAction action() {
		return OPACAction.SIMPLE_SEARCH;
	}

	public Class<? extends Page> getResponsePage() {
		return SimpleSearchPage.class;
	}

}
