/*
 * Builds the default search terms for one search zone from localized resource properties. A
 * comma-separated list of parameter names is read first, then one value per name, and each name
 * with a non-empty value becomes a search term of the matching type. Both lookups go through
 * ResourceModel, and a key reported missing with MissingResourceException is turned into an empty
 * result, not an error.
 */
package es.ralranor.dgpc.opac.web.search;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermFactory;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.type.SearchConfigurationType;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

import org.apache.wicket.model.ResourceModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultSearchParametersProperties {

	private static final Logger log = LoggerFactory.getLogger(DefaultSearchParametersProperties.class);
	
	/**
	 * Leer del fichero de propiedades los parametros de busqueda por defecto para una determinada zona de busqueda 
	 * (el parametro pagePrefix) La configuracion viene dada por propiedades de la forma:
	 * <pagePrefix>.SearchParameter.default.list=NOMBRE_PARAMETRO1,NOMBRE_PARAMETRO2,...
	 * <pagePrefix>.SearchParameter.NOMBRE_PARAMETRO1=VALOR_PARAMETRO
	 * <pagePrefix>.SearchParameter.NOMBRE_PARAMETRO2=VALOR_PARAMETRO
	 * 
	 * 
	 * @param pagePrefix Tipo de la zona de busqueda
	 */			
	public List<SearchTerm> getDefaultSearchParameters(SearchConfigurationType pagePrefix) {

		List<SearchTerm> defaultParameters = new ArrayList<SearchTerm>();
		
		// An absent list property gives an empty array, so the method then returns an empty list
		// rather than null.
		String[] defaultParameterNames = getDefaultSearchParametersList(pagePrefix);
		for (String parameterName : defaultParameterNames) {
			String parameterValue = getParameterValue(pagePrefix, parameterName);				
			// An empty string is how getParameterValue reports a missing key, so a listed name
			// without its own property is skipped; for example, the list
			// "NOMBRE_PARAMETRO1,NOMBRE_PARAMETRO2" with only the first value defined yields one
			// term.
			if (!parameterValue.isEmpty()) {
				// The term type is looked up with valueOf on the raw name, so the listed name must
				// match it exactly.
				SearchTerm newTerm = SearchTermFactory.createSearchTerm(SearchTermType.valueOf(parameterName), parameterValue);
				defaultParameters.add(newTerm);
			} else {
				log.debug("No se ha encontrado el parametro {}",parameterName);
			}
		}
		
		return defaultParameters;
	}

	private String[] getDefaultSearchParametersList(SearchConfigurationType pagePrefix) {
		try {
			// String concatenation uses the configuration type's string form as the key prefix;
			// the split is on bare commas, so any spaces stay part of the names.
			return new ResourceModel(pagePrefix + ".SearchParameter.default.list").getObject().split(",");					
		} catch (MissingResourceException ex) {
			return new String[0];
		}
	}

	private String getParameterValue(SearchConfigurationType pagePrefix, String parameterName) {
		try {
			// Uses the same key scheme as the list with the parameter name appended; a missing key
			// becomes an empty string instead of an exception.
			return new ResourceModel(pagePrefix + ".SearchParameter." + parameterName).getObject();					
		} catch (MissingResourceException ex) {
			return "";
		}
	}
}
