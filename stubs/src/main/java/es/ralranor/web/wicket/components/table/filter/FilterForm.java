/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.table.filter;

import org.apache.wicket.extensions.markup.html.repeater.data.table.filter.IFilterStateLocator;

/**
 * Formulario de filtro de una tabla: el de wicket-extensions, que guarda el estado del filtro en el
 * localizador y recuerda el campo con el foco entre envíos.
 *
 * @param <T> tipo del estado del filtro
 */
public class FilterForm<T> extends org.apache.wicket.extensions.markup.html.repeater.data.table.filter.FilterForm<T> {

	private static final long serialVersionUID = 1L;

	public FilterForm(String id, IFilterStateLocator<T> locator) {
		super(id, locator);
		setOutputMarkupId(true);
	}
}
