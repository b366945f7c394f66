/*
 * Immutable pair of a search definition and a page index, with value equality. Two requests for
 * the same filter and page compare equal and hash alike.
 */
package org.elbetor.userdir.web.actions.request;

import java.io.Serializable;

import org.elbetor.commons.type.QueryDef;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.userdir.type.InstitutionSearchTermType;
import org.elbetor.userdir.type.InstitutionSortTermType;

/**
 * Petición de la tabla de instituciones: el filtro aplicado y la página mostrada.
 */
public class InstitutionSearchPageRequest implements IActionRequest, Serializable {

	private static final long serialVersionUID = 1L;

	private final QueryDef<InstitutionSearchTermType, InstitutionSortTermType> qryDef;
	private final int page;

	public InstitutionSearchPageRequest() {
		// The default request is an empty QueryDef on page 0.
		this(new QueryDef<InstitutionSearchTermType, InstitutionSortTermType>(), 0);
	}

	public InstitutionSearchPageRequest(final QueryDef<InstitutionSearchTermType, InstitutionSortTermType> qryDef,
			final int page) {
		// The QueryDef reference is stored as given. QueryDef has setters, so later changes to
		// that object show through this request and change its hash.
		this.qryDef = qryDef;
		this.page = page;
	}

	public QueryDef<InstitutionSearchTermType, InstitutionSortTermType> getQryDef() {
		return qryDef;
	}

	public int getPage() {
		return page;
	}

	@Override
	public String toString() {
		return "InstitutionSearchPageRequest [qryDef=" + qryDef + ", page=" + page + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With page 2 and a null qryDef, result becomes 31*1+2=33 and then 31*33+0=1023.
		result = prime * result + page;
		result = prime * result + ((qryDef == null) ? 0 : qryDef.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Comparing with getClass means an instance of a subclass never equals an instance of this
		// class.
		if (obj == null || getClass() != obj.getClass())
			return false;
		InstitutionSearchPageRequest other = (InstitutionSearchPageRequest) obj;
		if (page != other.page)
			return false;
		// Two requests with a null qryDef and the same page are equal.
		return qryDef == null ? other.qryDef == null : qryDef.equals(other.qryDef);
	}
}
