package org.elbetor.commons.web.filter.model;

import org.apache.wicket.model.IModel;
import org.elbetor.commons.type.QueryDef;

/**
 * Modelo de texto que lee y escribe un término de búsqueda de la consulta de otro modelo; un texto vacío quita el
 * término.
 */
public class QueryDefSearchTermModel<S, O> implements IModel<String> {

	private static final long serialVersionUID = 1L;

	private final IModel<? extends QueryDef<S, O>> queryDefModel;

	private final S searchTermType;

	public QueryDefSearchTermModel(IModel<? extends QueryDef<S, O>> queryDefModel, S searchTermType) {
		this.queryDefModel = queryDefModel;
		this.searchTermType = searchTermType;
	}

	@Override
	public String getObject() {
		// Reads through the outer model on every call, so it follows whatever query that model
		// currently holds.
		Object value = queryDefModel.getObject().getSearchTerm(searchTermType);
		return value == null ? null : value.toString();
	}

	@Override
	public void setObject(String value) {
		// Writes straight into the query and keeps no local copy.
		queryDefModel.getObject().setSearchTerm(searchTermType, value);
	}

	@Override
	public void detach() {
		// Forwards detach so the wrapped query model is detached along with the field.
		queryDefModel.detach();
	}
}
