/*
 * Pairs a settings query definition with a table page number and is passed through the director as
 * a request, so a settings table can be built with a given filter, sort and page. Both fields are
 * final references, and equality and hash code cover both.
 */
package es.ralranor.dgpc.opac.web.admin.settings;

import es.ralranor.dgpc.opac.type.SettingSearchTermType;
import es.ralranor.dgpc.opac.type.SettingSortTermType;

import java.io.Serializable;

import org.elbetor.commons.type.QueryDef;
import org.elbetor.commons.web.wicket.director.IActionRequest;

public class SettingSearchPageRequest implements IActionRequest, Serializable {

	private static final long serialVersionUID = 1L;
	
	private final QueryDef<SettingSearchTermType, SettingSortTermType> qryDef;
	private final int page;
	
	public SettingSearchPageRequest() {
		// The default is an empty query on the first page, page 0.
		this.qryDef = new QueryDef<SettingSearchTermType, SettingSortTermType>();
		this.page = 0;
	}
	
	public SettingSearchPageRequest(final QueryDef<SettingSearchTermType, SettingSortTermType> qryDef, final int page) {
		this.qryDef = qryDef;
		this.page = page;
	}

	public QueryDef<SettingSearchTermType, SettingSortTermType> getQryDef() {
		return qryDef;
	}

	public int getPage() {
		return page;
	}
	
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		// The page number is left out of the text, although equals compares it.
		sb.append("SettingSearchPageRequest [qryDef=");
		sb.append(qryDef);
		sb.append("]");
		return sb.toString();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + page;
		// A null query hashes as 0, in line with equals, which treats two null queries as equal.
		result = prime * result + ((qryDef == null) ? 0 : qryDef.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SettingSearchPageRequest other = (SettingSearchPageRequest) obj;
		// Requests differ when the page differs even if the query is the same, for example page 0
		// and page 2 of one filter.
		if (page != other.page)
			return false;
		if (qryDef == null) {
			if (other.qryDef != null)
				return false;
		} else if (!qryDef.equals(other.qryDef))
			return false;
		return true;
	}
}
