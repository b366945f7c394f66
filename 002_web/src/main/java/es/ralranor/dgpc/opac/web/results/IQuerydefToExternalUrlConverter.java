package es.ralranor.dgpc.opac.web.results;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;

/**
 * Converts a query definition into a link to an external search site, driven by configuration.
 */
public interface IQuerydefToExternalUrlConverter {

	/**
	 * indica si el querydef pasado se puede convertir en la URL europeana 
	 * a partir de las configuraciones existentes
	 */
	public boolean isConvertible(QueryDef queryDef);
	
	/**
	 * Devuelve la url en del sitio externo, null. Si no es convertible, devolverá null
	 */
	public String getUrl(QueryDef queryDef);

}
