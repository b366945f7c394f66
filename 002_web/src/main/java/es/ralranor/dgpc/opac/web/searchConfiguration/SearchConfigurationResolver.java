package es.ralranor.dgpc.opac.web.searchConfiguration;

import es.ralranor.dgpc.opac.type.MonographPortalSearchConfiguration;
import es.ralranor.dgpc.opac.type.SearchConfigurationType;

import org.apache.wicket.MarkupContainer;

/**
 * Esta interfaz abstrae el cómo se resuelve la configuración del portal
 * para las cajas de búsqueda y qué campos de la búsqueda se muestran.
 */
public interface SearchConfigurationResolver {

	/**
	 * Implementations may return an invalid configuration. Callers such as the chained resolver
	 * check isValidSearchConfiguration before using it.
	 */
	MonographPortalSearchConfiguration resolve(
			SearchConfigurationType searchPageId, MarkupContainer that);

}
