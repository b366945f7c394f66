/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.table.filter;

import org.apache.wicket.model.IModel;

/**
 * Columna de propiedad con un campo de texto en la barra de filtros, ligado a la misma propiedad
 * del estado del filtro (la de wicket-extensions).
 *
 * @param <T> tipo de cada fila
 * @param <F> tipo del valor del filtro
 */
public class TextFilteredPropertyColumn<T, F> extends
		org.apache.wicket.extensions.markup.html.repeater.data.table.filter.TextFilteredPropertyColumn<T, F> {

	private static final long serialVersionUID = 1L;

	public TextFilteredPropertyColumn(IModel<String> displayModel, String propertyExpression) {
		super(displayModel, propertyExpression);
	}

	public TextFilteredPropertyColumn(IModel<String> displayModel, String sortProperty, String propertyExpression) {
		super(displayModel, sortProperty, propertyExpression);
	}
}
