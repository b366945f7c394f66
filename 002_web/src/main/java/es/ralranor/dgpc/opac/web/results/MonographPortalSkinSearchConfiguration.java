package es.ralranor.dgpc.opac.web.results;

import java.util.List;

import org.apache.wicket.MarkupContainer;

/**
 * Esta interfaz requiere implementar un método que indique los
 * campos a mostrar en los campos para la búsqueda avanzada
 */
public interface MonographPortalSkinSearchConfiguration {
	
	/**
	 * Indica todos los campos a mostrar en la búsqueda avanzada para el panel actual
	 */
	public List<String> findAllDefinedFieldsList(MarkupContainer markupContainer);

}
