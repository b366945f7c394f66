/*
 * Reads the fields defined for a search configuration from a Wicket resource string keyed by the
 * configuration type, then splits that string into a list.
 */
package es.ralranor.dgpc.opac.web.results;

import es.ralranor.dgpc.opac.type.SearchConfigurationType;
import es.ralranor.utils.Strings;

import java.util.List;
import java.util.MissingResourceException;

import org.apache.wicket.model.ResourceModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utiliza un archivo de propiedades para indicar los campos definidos para
 * la búsqueda "avanzada"
 */
public class MonographPortalFieldsPropertiesConfiguration implements MonographPortalFieldsSkinConfiguration {

	private static final Logger log = LoggerFactory.getLogger(MonographPortalFieldsPropertiesConfiguration.class);
	
	@Override
	public List<String> findAllDefinedFieldsList(SearchConfigurationType searchConfigurationType) {
		String allDefinedSearchFieldsList;
		try {
			// The key is the type's string form followed by ".allDefinedSearchFieldsList". A
			// missing resource falls back to an empty string instead of failing.
			allDefinedSearchFieldsList = new ResourceModel(searchConfigurationType + ".allDefinedSearchFieldsList").getObject();
		} catch (MissingResourceException e) {
			allDefinedSearchFieldsList = "";
		}
		log.debug("allDefinedSearchFieldsList: {}", allDefinedSearchFieldsList);
		List<String> allDefinedSearchFieldsListArray = Strings.parseListOfValues(allDefinedSearchFieldsList);
		return allDefinedSearchFieldsListArray;
	}

}
