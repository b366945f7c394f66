package es.ralranor.dgpc.opac.web.navigation;

import es.ralranor.dgpc.opac.sengine.SearchTerm;

/**
 * Converts a search term to and from its URL parameter value and validates that value.
 */
public interface ITermParameterConverter extends ITermParameterValidator {
	/**
	 * Parámetro que se pasa en la URL, por ejemplo name
	 * @return el parámetro asociado.
	 */
	String getParamName();
	
	String fromParameterValue(String parameterValue);
	
	String toParameterValue(SearchTerm term);
}
