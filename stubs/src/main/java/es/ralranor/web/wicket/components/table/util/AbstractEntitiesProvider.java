/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.table.util;

import java.io.Serializable;
import java.util.Iterator;

import org.apache.wicket.extensions.markup.html.repeater.util.SortParam;
import org.apache.wicket.extensions.markup.html.repeater.util.SortableDataProvider;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;

/**
 * Proveedor de datos ordenable para las tablas: las subclases devuelven una página de filas con la
 * propiedad y el sentido de orden actuales de la tabla (o ninguno) y el número total de filas.
 *
 * @param <T> tipo de cada fila
 */
public abstract class AbstractEntitiesProvider<T> extends SortableDataProvider<T> {

	private static final long serialVersionUID = 1L;

	public AbstractEntitiesProvider() {
		super();
	}

	/**
	 * Una página de filas.
	 *
	 * @param sortProperty propiedad por la que ordena la tabla, o null si no hay orden
	 * @param ascending    si el orden es ascendente
	 * @param first        primera fila (desde 0)
	 * @param count        número de filas
	 */
	public abstract Iterator<T> iterator(String sortProperty, boolean ascending, int first, int count);

	public abstract int size();

	public Iterator<? extends T> iterator(int first, int count) {
		SortParam sort = getSort();
		if (sort == null) {
			return iterator(null, true, first, count);
		}
		return iterator(sort.getProperty(), sort.isAscending(), first, count);
	}

	/**
	 * Las filas se guardan tal cual en la página; deben ser serializables.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public IModel<T> model(T object) {
		return new Model((Serializable) object);
	}
}
