/*
 * Builds a search configuration purely from Wicket string resources. It reads
 * "<page>.searchFieldsList", turns each listed value into a field with an empty settings map and
 * reads the page's ajax indicator id. It then writes a shared "filter" setting into the fields
 * with ids "attachments" and "states", and page-specific "prefix" and "suffix" settings into the
 * same fields. The field list must exist before those steps, since they change its entries in
 * place. MissingResourceModel turns every absent key into null instead of an exception.
 */
package es.ralranor.dgpc.opac.web.searchConfiguration;

import es.ralranor.dgpc.opac.type.MonographPortalSearchConfiguration;
import es.ralranor.dgpc.opac.type.SearchConfigurationType;
import es.ralranor.dgpc.opac.type.SearchFieldConfiguration;
import es.ralranor.utils.Strings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.MissingResourceException;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.model.ResourceModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @see SearchConfigurationResolver
 */
public class ResourceSearchConfigurationResolver implements SearchConfigurationResolver {

	private static final Logger log = LoggerFactory
			.getLogger(ResourceSearchConfigurationResolver.class);

	@Override
	public MonographPortalSearchConfiguration resolve(
			SearchConfigurationType searchPageId, MarkupContainer that) {

		MonographPortalSearchConfiguration monographPortalSearchConfiguration = new MonographPortalSearchConfiguration();
		monographPortalSearchConfiguration.setSearchPageId(searchPageId);
		
		//Obtenemos el listado de inputs para búsquedas simples/avanzadas
		String fields = new MissingResourceModel(searchPageId + ".searchFieldsList").getObject();

		//Montamos la configuración de las búsquedas
		List<SearchFieldConfiguration> searchFieldConfigurationList = getSearchConfiguration(fields);
		monographPortalSearchConfiguration.setFieldsList(searchFieldConfigurationList);
		
		//Obtenemos el id del AjaxIndicator
		monographPortalSearchConfiguration.setAjaxIndicatorId(new MissingResourceModel(searchPageId + ".ajaxIndicatorId").getObject());
		
		//Opciones para los combos de los campos attachments y states
		
		//Obtener el filtro del tipo de material
		setSearchFiltersFieldConfiguration("attachments", new MissingResourceModel("attachments.filter").getObject(), searchFieldConfigurationList);
		
		//Obtener el filtro del estado de material
		setSearchFiltersFieldConfiguration("states", new MissingResourceModel("states.filter").getObject(), searchFieldConfigurationList);
		
		//Obtenemos el prefijo y sufijo para las búsquedas
		setSearchPreffixAndSuffixFieldConfiguration(searchPageId,"attachments",searchFieldConfigurationList);
		// Prefix and suffix keys include the page id, so each page type can set its own, while the
		// filter keys above are shared by every page.
		setSearchPreffixAndSuffixFieldConfiguration(searchPageId,"states",searchFieldConfigurationList);

		log.debug("ResourceSearchConfigurationResolver. Configuration = {}", monographPortalSearchConfiguration.toString());
		return monographPortalSearchConfiguration;
	}
	
	/**
	 * Only the first field whose id matches gets the value; if none matches nothing happens, and a
	 * null value from a missing resource is stored as null.
	 */
	private void setSearchFiltersFieldConfiguration(String id, String value, List<SearchFieldConfiguration> searchFieldConfigurationList) {
		for (SearchFieldConfiguration searchFieldConfiguration : searchFieldConfigurationList) {
			if (searchFieldConfiguration.getId().equals(id)) {
				searchFieldConfiguration.getSettings().put("filter", value);
				break;
			}
		}
	}	
	
	/**
	 * For a page whose string form is P and the option "states", this reads P.states.prefix and
	 * P.states.suffix; again only the first field with that id is changed.
	 */
	private void setSearchPreffixAndSuffixFieldConfiguration(SearchConfigurationType resourceKey, String radioOption, List<SearchFieldConfiguration> searchFieldConfigurationList) {
		
		StringBuilder resourceKeyString = new StringBuilder();
		resourceKeyString.append(resourceKey);
		resourceKeyString.append(".");
		resourceKeyString.append(radioOption);
		resourceKeyString.append(".");
		
		for (SearchFieldConfiguration searchFieldConfiguration : searchFieldConfigurationList) {
			if (searchFieldConfiguration.getId().equals(radioOption)) {
				searchFieldConfiguration.getSettings().put("prefix", new MissingResourceModel(resourceKeyString.toString() + "prefix").getObject());
				searchFieldConfiguration.getSettings().put("suffix", new MissingResourceModel(resourceKeyString.toString() + "suffix").getObject());
				break;
			}
		}
	}
	
	/**
	 * Each parsed value becomes one field, in list order; a repeated id gives two fields, of which
	 * only the first receives the filter, prefix and suffix settings.
	 */
	private List<SearchFieldConfiguration> getSearchConfiguration(String fields) {
		
		List<String> fieldsList = Strings.parseListOfValues(fields);
		List<SearchFieldConfiguration> searchFieldConfigurationList = new ArrayList<SearchFieldConfiguration>();
		
		for (String field : fieldsList) {

			SearchFieldConfiguration searchFieldConfiguration = new SearchFieldConfiguration();
			
			searchFieldConfiguration.setId(field);
			// A separate map for each field keeps settings written for one field from showing up
			// in another.
			searchFieldConfiguration.setSettings(new HashMap<String, String>());
			searchFieldConfigurationList.add(searchFieldConfiguration);
			
		}
		
		return searchFieldConfigurationList;
	}


/**
 * ResourceModel que devuelve null si no existe el recurso.
 */
private static final  class MissingResourceModel extends ResourceModel{

	public MissingResourceModel( String resourceKey) {
		super(resourceKey);
	}
	
	/**
	 * Wicket's resource lookup throws MissingResourceException when a key is not found; catching
	 * it lets optional keys such as the filters or prefixes simply be absent.
	 */
	@Override
	public String getObject() {
		try{
		return super.getObject();
		}catch (MissingResourceException e) {
			return null;
		}
	}
	
}

}
