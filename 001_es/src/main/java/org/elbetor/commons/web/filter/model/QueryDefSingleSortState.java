package org.elbetor.commons.web.filter.model;

import java.io.Serializable;

import org.apache.wicket.extensions.markup.html.repeater.data.sort.ISortState;
import org.apache.wicket.model.IModel;
import org.elbetor.commons.type.QueryDef;

/**
 * Estado de ordenación de una tabla guardado en el único término de ordenación de su consulta: la propiedad de la
 * columna se traduce al enumerado de ordenación con el conversor.
 */
public class QueryDefSingleSortState<O> implements ISortState {

	private static final long serialVersionUID = 1L;

	/**
	 * Traduce la propiedad de ordenación de una columna a su término de ordenación.
	 */
	public interface ISortPropertyEnumConverter<E> extends Serializable {
		E asEnum(String sortProperty);
	}

	private final IModel<? extends QueryDef<?, O>> queryDefModel;

	private final ISortPropertyEnumConverter<O> converter;

	@SuppressWarnings("unchecked")
	public QueryDefSingleSortState(IModel<? extends QueryDef<?, O>> queryDefModel, ISortPropertyEnumConverter<?> converter) {
		this.queryDefModel = queryDefModel;
		// Unchecked: nothing verifies that the converter's term type matches the query's.
		this.converter = (ISortPropertyEnumConverter<O>) converter;
	}

	@Override
	public void setPropertySortOrder(String property, int dir) {
		QueryDef<?, O> queryDef = queryDefModel.getObject();
		// The converter must return non-null for every sortable property, since equals is called
		// on its result.
		O sortTerm = converter.asEnum(property);
		// NONE clears the sort only if this column holds it. Clearing another column leaves the
		// current sort alone.
		if (dir == NONE) {
			if (sortTerm.equals(queryDef.getSortTerm())) {
				queryDef.setSortTerm(null);
			}
		} else {
			queryDef.setSort(sortTerm, dir == ASCENDING);
		}
	}

	@Override
	public int getPropertySortOrder(String property) {
		QueryDef<?, O> queryDef = queryDefModel.getObject();
		// With no sort term, every column reports NONE.
		if (queryDef.getSortTerm() == null || !queryDef.getSortTerm().equals(converter.asEnum(property))) {
			return NONE;
		}
		return queryDef.isAscending() ? ASCENDING : DESCENDING;
	}
}
