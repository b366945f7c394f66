/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.pageparameters;

import org.apache.wicket.PageParameters;

/**
 * Pasa un objeto de petición a parámetros de página (la URL) y vuelta.
 */
public interface IPageParametersConverter<T> {

	PageParameters toPageParameters(T request);

	T fromPageParameters(PageParameters params);
}
