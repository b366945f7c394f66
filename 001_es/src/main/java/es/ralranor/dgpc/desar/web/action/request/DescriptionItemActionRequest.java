/*
 * Holds the state for an item description action. The entity id and form mode go to the base
 * request, while the item, search terms, result page, view mode and copied-from item id travel
 * alongside for the receiving page. Every constructor leads into the three-argument one, which
 * checks its arguments and starts paging at zero.
 */
package es.ralranor.dgpc.desar.web.action.request;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.utils.Assert;
import es.ralranor.web.wicket.template.FormMode;

import java.util.ArrayList;

import org.elbetor.commons.web.wicket.director.impl.AbstractEntityActionRequest;

/**
 * Action request for edit items actions.
 *
 */
public class DescriptionItemActionRequest extends AbstractEntityActionRequest {
	
	private ItemDTO item;
	private QueryDef searchTerms;
	private Integer page;
	private String viewMode;
	private Integer copiedFromItem;
	
	/**
	 * Reads the id from the item, so item must not be null; the item is stored only after the
	 * delegated constructor has run.
	 */
	public DescriptionItemActionRequest(ItemDTO item, FormMode formMode) {
		this(item.getIdEntity(), formMode, new QueryDef(new ArrayList<>()));
		this.item = item;
	}
	
	public DescriptionItemActionRequest(Integer idEntity, FormMode formMode) {
		this(idEntity, formMode, new QueryDef(new ArrayList<>()));
	}

	
	public DescriptionItemActionRequest(Integer idEntity, FormMode formMode, QueryDef searchTerms) {
		super(idEntity, formMode);
		// Runs before the next line calls formMode.isNew(), so a null mode is reported by name.
		Assert.argumentNotNull(formMode, "formMode");
		// An id may be null only when the form mode is new.
		Assert.isTrue(null != idEntity || formMode.isNew());
		Assert.argumentNotNull(searchTerms, "searchTerms");
		
		this.searchTerms = searchTerms;
		// Every new request starts on page zero.
		this.page = Integer.valueOf(0);
	}

	public ItemDTO getItem() {
		return item;
	}

	public void setItem(ItemDTO item) {
		this.item = item;
	}

	public QueryDef getSearchTerms() {
		return searchTerms;
	}

	public void setSearchTerms(QueryDef searchTerms) {
		this.searchTerms = searchTerms;
	}

	public Integer getPage() {
		return page;
	}

	public void setPage(Integer page) {
		this.page = page;
	}

	public String getViewMode() {
		return viewMode;
	}

	public void setViewMode(String viewMode) {
		this.viewMode = viewMode;
	}
	
	public Integer getCopiedFromItem() {
		return copiedFromItem;
	}

	public void setCopiedFromItem(Integer copiedFromItem) {
		this.copiedFromItem = copiedFromItem;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DescriptionItemActionRequest [item=").append(item)
				.append(", searchTerms=").append(searchTerms)
				.append(", page=").append(page).append(", viewMode=")
				.append(viewMode).append(", copiedFromItem=")
				.append(copiedFromItem).append("]");
		return builder.toString();
	}
	
}
