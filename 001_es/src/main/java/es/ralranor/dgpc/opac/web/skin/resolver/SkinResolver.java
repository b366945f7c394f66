package es.ralranor.dgpc.opac.web.skin.resolver;

import org.apache.wicket.Page;

/**
 * Resuelve el identificador de la skin (estilo) con la que se muestra una página.
 */
public interface SkinResolver {

	/**
	 * @return el identificador de skin, o null si este resolvedor no decide ninguna
	 */
	String resolveSkinIdentifier(Page page);
}
