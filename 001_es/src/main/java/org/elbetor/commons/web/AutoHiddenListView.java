package org.elbetor.commons.web;

import java.util.List;

import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.model.IModel;

/**
 * Lista que se oculta cuando no tiene elementos. Sin modelo propio toma el del contenedor (CompoundPropertyModel).
 */
public abstract class AutoHiddenListView<T> extends ListView<T> {

	private static final long serialVersionUID = 1L;

	public AutoHiddenListView(String id) {
		super(id);
	}

	public AutoHiddenListView(String id, IModel<? extends List<? extends T>> model) {
		super(id, model);
	}

	@Override
	public boolean isVisible() {
		// getList() may be null when the inherited model has no value. Null and empty both hide
		// the view.
		List<? extends T> list = getList();
		return super.isVisible() && list != null && !list.isEmpty();
	}
}
