/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.table;

import org.apache.wicket.extensions.markup.html.repeater.data.table.DataTable;
import org.apache.wicket.model.ResourceModel;

/**
 * Barra que avisa de que la búsqueda da demasiados resultados para mostrarlos. Los proveedores de
 * datos lo indican devolviendo {@link Integer#MAX_VALUE} como tamaño, y sólo entonces se ve.
 */
public class TooManyResultsToolbar extends MessageToolbar {

	private static final long serialVersionUID = 1L;

	public TooManyResultsToolbar(DataTable<?> table) {
		super(table, new ResourceModel("tooManyResults"));
	}

	@Override
	public boolean isVisible() {
		return getTable().getRowCount() == Integer.MAX_VALUE;
	}
}
