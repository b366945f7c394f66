/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.reports;

import java.io.Serializable;

/**
 * Fábrica serializable de un objeto que no lo es (p.ej. el proveedor de datos de un informe): el
 * modelo del informe se guarda en la página y el objeto se crea cuando se genera el informe.
 *
 * @param <T> tipo del objeto creado
 */
public interface SerializableProvider<T> extends Serializable {

	T get();
}
