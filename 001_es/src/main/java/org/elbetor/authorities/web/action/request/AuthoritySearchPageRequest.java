/*
 * Serializable page request for the authority search. It holds a query definition and a zero-based
 * page, neither of which is null after construction, and it is compared by value.
 */
package org.elbetor.authorities.web.action.request;

import java.io.Serializable;

import org.elbetor.authorities.type.AuthoritySearchTermType;
import org.elbetor.authorities.type.AuthoritySortTermType;
import org.elbetor.commons.type.QueryDef;
import org.elbetor.commons.web.wicket.director.IActionRequest;

/**
 * Petición de la búsqueda de autoridades: el filtro y orden de la tabla y la página mostrada.
 */
public class AuthoritySearchPageRequest implements IActionRequest, Serializable {

	private static final long serialVersionUID = 1L;

	private final QueryDef<AuthoritySearchTermType, AuthoritySortTermType> authoritiesQryDef;

	private final Integer page;

	public AuthoritySearchPageRequest() {
		// Default: an empty query and the first page.
		this(new QueryDef<AuthoritySearchTermType, AuthoritySortTermType>(), 0);
	}

	/**
	 * @param authoritiesQryDef Consulta; null equivale a una consulta sin filtros.
	 * @param page Página (desde 0); null equivale a la primera.
	 */
	public AuthoritySearchPageRequest(QueryDef<AuthoritySearchTermType, AuthoritySortTermType> authoritiesQryDef,
			Integer page) {
		// With both fields normalized here, hashCode and equals need no null checks.
		this.authoritiesQryDef = authoritiesQryDef != null ? authoritiesQryDef
				: new QueryDef<AuthoritySearchTermType, AuthoritySortTermType>();
		// A null page becomes 0, so new AuthoritySearchPageRequest(null, null) equals the default
		// request.
		this.page = page != null ? page : Integer.valueOf(0);
	}

	public QueryDef<AuthoritySearchTermType, AuthoritySortTermType> getAuthoritiesQryDef() {
		return authoritiesQryDef;
	}

	public Integer getPage() {
		return page;
	}

	@Override
	public int hashCode() {
		// Combines both fields with 31 as the multiplier, consistent with equals.
		return 31 * authoritiesQryDef.hashCode() + page.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Exact class comparison, so an instance of a subclass is never equal to this one.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		AuthoritySearchPageRequest other = (AuthoritySearchPageRequest) obj;
		// Equal requests have the same page and equal queries, by QueryDef's own equality.
		return page.equals(other.page) && authoritiesQryDef.equals(other.authoritiesQryDef);
	}

	@Override
	public String toString() {
		return "AuthoritySearchPageRequest [authoritiesQryDef=" + authoritiesQryDef + ", page=" + page + "]";
	}
}
