/*
 * Bundles what a massive item update passes along: the search terms, a list of modifications and a
 * Wicket page to go back to. Unlike the entity requests, it implements the request interface
 * directly, with no id or form mode. It has no argument checks, so any field may be null.
 */
package es.ralranor.dgpc.desar.web.action.request;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;

import java.util.ArrayList;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.IActionRequest;

/**
 * Action request for massive update actions.
 */
public class ItemModificationActionRequest implements IActionRequest {

	private QueryDef searchTerms;
	/**
	 * Raw list type: the constructor accepts ArrayList<?> and the getter returns it untyped, so
	 * element types are not checked.
	 */
	private ArrayList modificationsList;
	private Page backPage;

	public ItemModificationActionRequest(QueryDef searchTerms, ArrayList<?> modificationsList, Page backPage) {
		this.searchTerms = searchTerms;
		this.modificationsList = modificationsList;
		this.backPage = backPage;
	}

	public QueryDef getSearchTerms() {
		return searchTerms;
	}

	public void setSearchTerms(QueryDef searchTerms) {
		this.searchTerms = searchTerms;
	}

	public ArrayList getModificationsList() {
		return modificationsList;
	}

	public void setModificationsList(ArrayList modificationsList) {
		this.modificationsList = modificationsList;
	}

	public Page getBackPage() {
		return backPage;
	}

	public void setBackPage(Page backPage) {
		this.backPage = backPage;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ItemModificationActionRequest [searchTerms=").append(searchTerms)
				.append(", modificationsList=").append(modificationsList)
				.append(", backPage=").append(backPage).append("]");
		return builder.toString();
	}

}
