package es.ralranor.dgpc.opac.web.results;

import es.ralranor.dgpc.opac.type.SearchConfigurationType;

import java.util.List;

/**
 * Esta interfaz requiere implementar un método que indique los
 * campos a mostrar en los campos para la búsqueda avanzada
 */
public interface MonographPortalFieldsSkinConfiguration {
	
	/**
	 * Indica todos los campos a mostrar en la búsqueda avanzada para el panel actual
	 */
	public List<String> findAllDefinedFieldsList(SearchConfigurationType searchConfigurationType);

}
