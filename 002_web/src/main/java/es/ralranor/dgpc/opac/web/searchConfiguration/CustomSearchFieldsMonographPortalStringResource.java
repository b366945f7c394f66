package es.ralranor.dgpc.opac.web.searchConfiguration;

import es.ralranor.dgpc.opac.service.CustomSearchFieldDefinitionsQueryService;
import es.ralranor.dgpc.opac.service.MonographPortalService;
import es.ralranor.dgpc.opac.type.CustomSearchFieldDefinition;
import es.ralranor.dgpc.opac.web.results.CurrentMonographPortalShortDescSearcher;
import es.ralranor.dgpc.opac.web.results.ICurrentMonographPortal;
import es.ralranor.utils.Args;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.Session;
import org.apache.wicket.resource.loader.IStringResourceLoader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Este componente se encarga de emitir los recursos locales para las 
 * etiquetas de las cajas de búsqueda "custom" del portal.
 * 
 * Si la llave coincide con el patrón <code>SearchField.marc.*.label</code>,
 * busca la descripción de ese identificador de búsqueda "custom" en el portal.
 */
public class CustomSearchFieldsMonographPortalStringResource implements
		IStringResourceLoader {

	private static final Logger log = LoggerFactory
			.getLogger(CustomSearchFieldsMonographPortalStringResource.class);

	@Autowired
	private CurrentMonographPortalShortDescSearcher currentMonographPortalShortDescSearcher;

	@Autowired
	private MonographPortalService monographPortalService;

	@Autowired
	private ICurrentMonographPortal currentMonographPortal;

	public String loadStringResource(Class<?> clazz, String key, Locale locale,
			String style) {
		Args.requireNonNull(clazz, "clazz");
		Args.requireNonNull(locale, "locale");
		Args.requireNonNull(key, "key");
		// Keys outside SearchField.marc.*.label return null, so other loaders in the chain can
		// answer them.
		if (!isARelatedKey(key))
			return null;

		//se pide un identificador de Search que requiere de Custom Search Field
		
		return getStringResourceFromMonographPortal(key, locale);
	}

	private static final Pattern SEARCH_FIELD_MARC_REGEX = Pattern
			.compile("SearchField.marc.".replaceAll("\\.", "\\.") + "(.*)\\.label");

	/**
	 * devuelve si la llave pasada coincide con las claves de tipo <code>SearchField.marc.*</code>
	 */
	private boolean isARelatedKey(String key) {
		return SEARCH_FIELD_MARC_REGEX.matcher(key).matches();
	}

	/**
	 * Only call this with a key that has already passed isARelatedKey, or it throws.
	 */
	private String extractFieldId(String key) {
		Matcher matcher = SEARCH_FIELD_MARC_REGEX.matcher(key);
		if (matcher.matches()) {
			return matcher.group(1);
		}
		throw new IllegalArgumentException("Invalid key: " + key);
	}

	public String loadStringResource(Component component, String key) {
		Args.requireNonNull(key, "key");

		if (!isARelatedKey(key))
			return null;
		
		// The locale comes from the current session, so this needs an active Wicket request.
		Locale locale = Session.get().getLocale();

		// si no encontramos el portal de la página actual (en base a @MonographPortal)
		// se usará el current
		if (component instanceof MarkupContainer) {
			String shortDesc = this.currentMonographPortalShortDescSearcher
					.search((MarkupContainer) component);
			// Uses the portal of the component's own page when one is found; otherwise it falls
			// back to the current portal.
			if (shortDesc != null) {
				return getStringResourceFromMonographPortal(shortDesc,
						key, locale);
			}
		}
		return getStringResourceFromMonographPortal(key, locale);

	}

	private String getStringResourceFromMonographPortal(String key, Locale local) {
		String shortDesc = this.currentMonographPortal
				.getCurrentMonographPortalShortDesc();
		return getStringResourceFromMonographPortal(shortDesc, key, local);
	}

	private String getStringResourceFromMonographPortal(String shortDesc,
			String key, Locale locale) {

		CustomSearchFieldDefinitionsQueryService queryService = this.monographPortalService
				.queryCustomSearchFields(shortDesc);

		// A null here means the portal has no custom search fields, and the loader returns no
		// value.
		if (queryService == null)
			return null;

		String fieldId = extractFieldId(key);

		CustomSearchFieldDefinition fieldDefinition = queryService
				.findById(fieldId);
		if (fieldDefinition == null)
			return null;

		// Returns null when the description has no text for this exact locale; nothing falls back
		// to another locale.
		return fieldDefinition.getDescription().get(locale);
	}
}
