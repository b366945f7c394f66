/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.table.filter;

import org.apache.wicket.extensions.markup.html.repeater.data.table.filter.FilterForm;
import org.apache.wicket.model.IModel;

/**
 * Botones "filtrar" y "limpiar" de la barra de filtros (los de wicket-extensions, con sus textos):
 * limpiar devuelve el estado del filtro al que tenía al construirse la tabla.
 */
public class GoAndClearFilter extends org.apache.wicket.extensions.markup.html.repeater.data.table.filter.GoAndClearFilter {

	private static final long serialVersionUID = 1L;

	public GoAndClearFilter(String id, FilterForm<?> form, IModel<String> goModel, IModel<String> clearModel) {
		super(id, form, goModel, clearModel);
	}
}
