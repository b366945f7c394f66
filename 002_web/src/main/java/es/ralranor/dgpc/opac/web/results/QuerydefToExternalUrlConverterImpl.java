package es.ralranor.dgpc.opac.web.results;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.ArchiveService;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.utils.PropertyLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Convierte un queryDef en una url del portal europeana
 */
public class QuerydefToExternalUrlConverterImpl implements IQuerydefToExternalUrlConverter {

	/**
	 * Configuration keys below are looked up in the properties file named by
	 * setPropertiesFileName.
	 */
	private static final Logger log = LoggerFactory.getLogger(QuerydefToExternalUrlConverterImpl.class);

	/**
	 * Parametros de configuración
	 */
	// clave de la propiedad con el prefijo para la url
	public static final String URL_BASE = "urlBase";
	// separador para los parametros en la url
	public static final String URL_PARAM_SEPARATOR = "&";
	// clave de la propiedad con el nombre del campo para la búsqueda general /busqueda generica
	public static final String URL_FIELD_GENERIC = "urlFieldGeneric";
	// clave de la propiedad con el parametro principal alternativo para cuando es solo un rango de fechas
	public static final String ALTERNATIVE_MAIN_SEARCH_PARAMETER = "alternativeMainSearchParameter";
	// clave de la propiedad con el valor del parametro generico de búsqueda
	public static final String MAIN_SEARCH_PARAMETER = "mainSearchParameter";
	// nombre del facet de archivo
	public static final String FACET_ARCHIVE = "archive";
	// clave de la propiedad con el valor de la clave indica si la url solo se aplica a fechas
	public static final String ONLY_DATE_RANGE_ALLOWED = "onlyDateRangeAllowed";
	// indica el valor de la constante verdadero
	public static final String STRING_TRUE = "1";
	// prefijo para los campos del tipo facet en las url
	public static final String PROPERTY_KEY_PREFIX_FACET = "FACET.";
	
	/**
	 * propiedades almacenadas en properties Files
	 */
	private Properties propertiesFile;
	private String propertiesFileName;
	
	/**
	 * servicios que usa
	 */
	@Autowired
	private ArchiveService archiveService;
	@Autowired
	private SearchService searchService;

	/**
	 * Package-private so instances come from the container or from tests in the same package.
	 */
	QuerydefToExternalUrlConverterImpl() {
	}

	/* 
	 * @see es.ralranor.dgpc.opac.web.results.IQuerydefToExternalUrlConverter#isConvertible(es.ralranor.dgpc.opac.web.action.request.QueryDef)
	 */
	@Override
	public boolean isConvertible(QueryDef queryDef) {
		// Terms are expanded first so every resulting term, not just the ones typed, must be
		// mapped in the configuration.
		List<SearchTerm> searchTerms = 
			searchService.expandTerms(queryDef.getSearchTerms());

		for (SearchTerm searchTerm : searchTerms) {
			//Verifica los facets del termino
			if (searchTerm.getKey() == SearchTermType.FACET) {
				//Tiene formato como archive:1
				String facet = searchTerm.getValue();
				// Facet values look like "archive:1"; only the part before the colon is checked
				// here, lower-cased and prefixed with "FACET.".
				String[] facetKeyValue = facet.split(":");
				// Any facet without a configured key makes the whole query non-convertible.
				if (getPropertyValueForKey(getCompleteKeyNameToSearch( facetKeyValue[0], true), false) == null) {
					//si no existe el facet, es porque no se ha configurado y por lo tanto
					//no se puede convertir en una url
					return false;
				}
				continue;
			}
			//Verifica la configuracion del resto de campo (campos del cuadro de búsqueda)
			//en principio únicamente no se podra convertir cuando el campo no exista en 
			//propertiesFile porque no se ha configurado, pero cuando se genere la url se
			//miraran otras reglas para corregir problemas, como por ejemplo para las fechas:
			//se ha tenido que recurrir a la siguiente interpretacion;
			//- si entre los campos se encuentra datefrom o dateto solo se tienene en cuenta
			//a ellos y aquellos que tenga configurado onlyDateRangeAllowed = 1
			if (getPropertyValueForKey(getCompleteKeyNameToSearch( searchTerm.getKey().toString() , false), false) == null) {
				//si no existe el campo, es porque no se ha configurado y por lo tanto
				//no se puede convertir en una url
				return false;
			}
		}
		
		//Si no se ha encotrado nada extraño la operación es convertible
		return true;
	}

	/* 
	 * @see es.ralranor.dgpc.opac.web.results.IQuerydefToExternalUrlConverter#getUrl(es.ralranor.dgpc.opac.web.action.request.QueryDef)
	 */
	@Override
	public String getUrl(QueryDef queryDef) {
		// Returns null whenever a single term has no mapping; otherwise a URL is built from the
		// base, one main parameter and one parameter per expanded term.
		if (isConvertible(queryDef)) {
			//url del portal remoto
			String urlBase = getPropertyValueForKey(URL_BASE, true).toString();
			StringBuffer europeanaUrl = new StringBuffer(urlBase);

			//añadir el primero parametro a la url
			appendMainParameter(queryDef, europeanaUrl);

			//añadir el resto de parametros a la url
			List<SearchTerm> searchTerms = searchService.expandTerms(queryDef.getSearchTerms());
			for (SearchTerm searchTerm : searchTerms) {
				addTermParameterToUrl(europeanaUrl, searchTerm);
			}

			return europeanaUrl.toString();
		}

		return null;
	}

	/**
	 * Loads the file once, lazily; if no file name was set, propertiesFile stays null and the next
	 * lookup throws NullPointerException.
	 */
	private void readPropertiesFile() {
		if (propertiesFileName != null && propertiesFile == null) {
			propertiesFile = PropertyLoader.loadProperties(propertiesFileName);
		}
	}
	
	void setArchiveService(ArchiveService archiveService) {
		this.archiveService = archiveService;
	}

	void setSearchService(SearchService searchService) {
		this.searchService = searchService;
	}

	/**
	 * establece el parametro archivo de propiedades que contiene los datos de
	 * la conversión
	 */
	public void setPropertiesFileName(String propertiesFileName) {
		this.propertiesFileName = propertiesFileName;
	}
	
	private String getCompleteKeyNameToSearch(String key, boolean isFacet) {
		if (isFacet) {
			// For example, facet key "Archive" becomes "FACET.archive".
			return String.format("%s%s", PROPERTY_KEY_PREFIX_FACET, key.toLowerCase());
		}
		
		return key;
	}
	
	/**
	 * Required keys throw when absent; optional ones return null.
	 */
	private String getPropertyValueForKey(String key, boolean isRequired) {
		readPropertiesFile();
		
		Object value = propertiesFile.get(key);
		if (value != null) {
			return value.toString();
		}
		
		if (isRequired) {
			String errorMessage = String.format("No existe la propiedad: %s y es necesario que exista", key);
			log.error(errorMessage);
			throw new RuntimeException(errorMessage);
		}
	
		return null;
	}

	/**
	 * The main search parameter is required even when the date range parameter replaces it, so its
	 * key must exist in every configuration.
	 */
	private void appendMainParameter(QueryDef queryDef, StringBuffer europeanaUrl) {
		String onlyDateRangeAllowed = getPropertyValueForKey(ONLY_DATE_RANGE_ALLOWED, false);
		String mainSearchParameter = getPropertyValueForKey(MAIN_SEARCH_PARAMETER, true);
		
		if (!addDateRangeMainParameter(queryDef, europeanaUrl, onlyDateRangeAllowed)) {
			europeanaUrl.append(mainSearchParameter);
		}
	}
	
	/**
	 * Only when onlyDateRangeAllowed is "1", the query has a date field and an alternative
	 * parameter is configured is the alternative used.
	 */
	private boolean addDateRangeMainParameter(QueryDef queryDef, StringBuffer europeanaUrl, String onlyDateRangeAllowed) {
		if (onlyDateRangeAllowed != null && onlyDateRangeAllowed.equals(STRING_TRUE)) {
			String[] rangeDateFields = getRangeDateFields(queryDef);
			if (rangeDateFields != null) {
				String alternativeMainSearchParameter = getPropertyValueForKey(ALTERNATIVE_MAIN_SEARCH_PARAMETER, false);
				if (alternativeMainSearchParameter != null) {
					// The alternative parameter is a format pattern taking the start date then the
					// end date, for example "...%s...%s" with "1900" and "9999".
					europeanaUrl.append(String.format(alternativeMainSearchParameter, rangeDateFields[0], rangeDateFields[1]));
					return true;
				}
			}
		}
		
		return false;
	}
	
	private void addTermParameterToUrl(StringBuffer europeanaUrl, SearchTerm searchTerm) {
		String termValue = searchTerm.getValue();
        // Comma-separated archive values become one parameter each, with spaces removed: "1, 2"
        // gives parameters for "1" and "2".
        if (termValue.contains(",") && searchTerm.getKey().equals(SearchTermType.ARCHIVE)) {
        	String[] termValues = termValue.replace(" ", "").split(",");
        	for (String currentTermValue : termValues) {
        		europeanaUrl.append(getParamForUrl(searchTerm.getKey(), currentTermValue));
        	}
        } else {
        	europeanaUrl.append(getParamForUrl(searchTerm.getKey(), termValue));
        }		
	}

	private String getParamForUrl(SearchTermType searchTermType, String termValue) {
		if (searchTermType.equals(SearchTermType.FACET)) {
			return getCompleteParameterForFacet(termValue);
		}
		
		return getCompleteParameterForField(searchTermType, termValue);
	}

	private String getCompleteParameterForFacet(String termValue) {
		String[] facetKeyValue = termValue.split(":");
		String propertyValue = getPropertyValueForKey(getCompleteKeyNameToSearch(facetKeyValue[0], true), true);
		
		// Assumes a value after the colon; "archive" with no colon would fail here with an index
		// error.
		termValue = facetKeyValue[1];
		// Archive facets carry a numeric id that is replaced by the archive name.
		if (facetKeyValue[0].equals(FACET_ARCHIVE)) {
			termValue = getArchiveName(termValue);
		}
		
		return getCompleteParameterValue(termValue, propertyValue);
	}

	private String getCompleteParameterForField(SearchTermType searchTermType,	String termValue) {
		//busqueda general
		if (searchTermType.equals(SearchTermType.ANY_TERM) && termValue.equals("%")) {
			return "";
		}
		if (searchTermType.equals(SearchTermType.ARCHIVE)) {
			termValue = getArchiveName(termValue);
			searchTermType = SearchTermType.ARCHIVE;
		}
		
		String propertyValue = getPropertyValueForKey(searchTermType.getKey(), true);
		return getCompleteParameterValue(termValue, propertyValue);
	}

	private String getCompleteParameterValue(String termValue, String propertyValue) {
		StringBuilder paramText = new StringBuilder(URL_PARAM_SEPARATOR);
		String urlFieldGeneric = getPropertyValueForKey(URL_FIELD_GENERIC, true);
		
		// An empty or blank mapping drops the term from the URL while still counting as configured
		// for convertibility.
		if (propertyValue.trim().length() > 0) {
			paramText.append(urlFieldGeneric);
			// The mapping is a format pattern with one %s for the term value; the combined text,
			// not just the value, is URL-encoded.
			String paramWithValue = String.format(propertyValue, termValue);
			try {
				paramText.append(URLEncoder.encode(paramWithValue, "UTF-8"));
			} catch(UnsupportedEncodingException e) {
				String errorMessage = String.format("El valor %s no es valido para codificarlo a formato url", paramWithValue);
				log.error(errorMessage);
				throw new RuntimeException(errorMessage);
			}
			
			return paramText.toString();
		}
		
		return "";
	}
	
	private String[] getRangeDateFields(QueryDef queryDef) {
		// Missing bounds default to "0" and "9999", so a query with only a start date still yields
		// a closed range.
		String[] dates = { "0", "9999"};
		boolean hasDateField = false;
		
		for (SearchTerm searchTerm : queryDef.getSearchTerms()) {
			if (searchTerm.getKey().equals(SearchTermType.DATE_FROM)) {
				dates[0] = searchTerm.getValue();
				hasDateField = true;
			}
			
			if (searchTerm.getKey().equals(SearchTermType.DATE_TO)) {
				dates[1] = searchTerm.getValue();
				hasDateField = true;
			}
		}

		// Null means neither date term is present, letting the caller fall back to the normal main
		// parameter.
		if (hasDateField) {
			return dates;
		}
		
		return null;
	}
	
	private String getArchiveName(String termValue) {
		// The value must parse as an integer or NumberFormatException is thrown; an unknown id
		// maps to an empty name.
		ArchiveDTO entity = archiveService.getArchiveById(Integer.parseInt(termValue));
		if (entity != null) {
			return entity.getArchive();	
		}
		
		return "";
	}

}
