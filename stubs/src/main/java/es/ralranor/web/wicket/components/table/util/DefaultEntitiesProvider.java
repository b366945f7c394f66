/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.table.util;

import es.ralranor.service.IEntityService;

import java.util.Iterator;

import org.apache.wicket.extensions.markup.html.repeater.data.sort.ISortState;

/**
 * Proveedor de datos que pagina y ordena las entidades de un {@link IEntityService}
 * ({@code getEntities} y {@code getEntitiesCount}).
 *
 * @param <T> tipo del DTO de cada fila
 */
public abstract class DefaultEntitiesProvider<T> extends AbstractEntitiesProvider<T> {

	private static final long serialVersionUID = 1L;

	/**
	 * Ordena inicialmente de forma ascendente por la propiedad dada.
	 */
	public DefaultEntitiesProvider(String defaultSortProperty) {
		this(defaultSortProperty, ISortState.ASCENDING);
	}

	/**
	 * @param defaultSortProperty propiedad del orden inicial
	 * @param sortOrder           sentido del orden inicial: {@link ISortState#ASCENDING} (1) o
	 *                            {@link ISortState#DESCENDING} (-1)
	 */
	public DefaultEntitiesProvider(String defaultSortProperty, int sortOrder) {
		super();
		if (defaultSortProperty != null) {
			setSort(defaultSortProperty, sortOrder != ISortState.DESCENDING);
		}
	}

	/** Servicio del que se leen las entidades. */
	protected abstract IEntityService<T> getService();

	@Override
	public Iterator<T> iterator(String sortProperty, boolean ascending, int first, int count) {
		return getService().getEntities(sortProperty, ascending, first, count).iterator();
	}

	@Override
	public int size() {
		return getService().getEntitiesCount();
	}
}
