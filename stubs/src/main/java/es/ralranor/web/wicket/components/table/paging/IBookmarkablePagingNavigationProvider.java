/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.table.paging;

import java.io.Serializable;

import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;

/**
 * Da la página y los parámetros de cada enlace de un paginador "bookmarkable": cada página de
 * resultados es una URL propia en lugar de un enlace de sesión.
 */
public interface IBookmarkablePagingNavigationProvider extends Serializable {

	/** Página a la que apuntan todos los enlaces del paginador. */
	Class<? extends Page> getPageClass();

	/**
	 * Parámetros de la URL que muestra la página de resultados indicada (empieza en 0).
	 */
	PageParameters buildParameters(int pageNumber);
}
