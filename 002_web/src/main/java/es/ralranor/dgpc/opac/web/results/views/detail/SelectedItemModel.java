/*
 * A Boolean model that holds no value of its own: reads and writes go to the search history for
 * this item id and query, which subclasses supply through getSearchHistory.
 */
package es.ralranor.dgpc.opac.web.results.views.detail;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.session.SearchHistory;

import org.apache.wicket.model.Model;

@SuppressWarnings("serial")
public abstract class SelectedItemModel extends Model<Boolean> {
	private final Integer idItem;
	private final QueryDef terms;

	public SelectedItemModel(Integer id, QueryDef terms) {
		this.idItem = id;
		this.terms = terms;
	}

	private static final long serialVersionUID = 1L;

	/**
	 * Returns true if the item is selected
	 */
	@Override
	public Boolean getObject() {
		return getSearchHistory().isItemSelected(idItem, terms);
	}

	@Override
	public void setObject(Boolean b) {
		// Selection is keyed by both item id and query terms, so the same item is tracked
		// separately under different queries.
		getSearchHistory().setCheckedItem(idItem, terms, b);
	}

	public abstract SearchHistory getSearchHistory();
}
