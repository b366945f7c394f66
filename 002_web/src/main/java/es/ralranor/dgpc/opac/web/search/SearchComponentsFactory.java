package es.ralranor.dgpc.opac.web.search;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.search.fields.MarcSearchFieldFactory;

import java.util.HashMap;
import java.util.Map;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Factoria que proporciona los componentes. Para cada componente, entre otras cosas, es necesario
 * <ul>
 * <li>poder añadirlo al panel padre
 * <li>saber si debe ser incluido en la validación del formulario de búsqueda
 * <li>obtener la instancia del componente para, por ejemplo, mostrarlo o acceder al valor escrito
 * por el usuario
 * </ul>
 */
public class SearchComponentsFactory {

	/**
	 * Builder para crear los diferentes componentes de búsqueda
	 */
	public static interface ISearchComponentBuilder {

		/**
		 * Crea todo el componente. Incluye crear el componente propiamente dicho, el componente
		 * label y añadirlos al padre
		 * 
		 * @param parent
		 *            Panel padre al que se tienen que agregar
		 * @param queryDefModel
		 *            Dto con la informacion de busqueda
		 * @param settings
		 *            Parametros de configuración adicional
		 * @param visible
		 *            Si no está visible, debe llamar a setVisible(false) al crearlo; también a los
		 *            label
		 */
		void buildAndAdd(final MarkupContainer parent, IModel<QueryDef> queryDefModel,
				Map<String, String> settings, boolean visible);

		/**
		 * @return true si este componente debe participar en la validación del formulario, false en
		 *         otro caso
		 */
		boolean useThisFieldInFormValidation();

		/**
		 * Returns the component to read or validate, looked up in the parent by its id; builders
		 * that add no form component return null.
		 */
		FormComponent getFormComponent(MarkupContainer parent);

	}

	private static final Logger log = LoggerFactory.getLogger(SearchComponentsFactory.class);

	public static final String ONLY_IMAGES = "SearchComponentsFactory.ONLY_IMAGES";

	public static final String ALL_RESULTS = "SearchComponentsFactory.ALL_RESULTS";

	public static final String ONLY_MAPS = "SearchComponentsFactory.ONLY_MAPS";

	public static final String ONLY_PHOTO = "SearchComponentsFactory.ONLY_PHOTO";

	public static final String ONLY_WITHOUT_IMAGES = "SearchComponentsFactory.ONLY_WITHOUT_IMAGES";

	public static final String STATES_ALL_RESULTS = "SearchComponentsFactory.STATES_ALL_RESULTS";

	public static final String STATES_ONLY_BORROWED = "SearchComponentsFactory.STATES_ONLY_BORROWED";

	public static final String STATES_ONLY_EXPUNGED = "SearchComponentsFactory.STATES_ONLY_EXPUNGED";

	public static final String STATES_ONLY_DESCRIBED = "SearchComponentsFactory.STATES_ONLY_DESCRIBED";

	public static final String STATES_ONLY_DELETED = "SearchComponentsFactory.STATES_ONLY_DELETED";

	/**
	 * Maps each attachment key accepted in the "filter" setting to the constant passed to the
	 * radio choice; unknown keys are dropped by the attachments field.
	 */
	public static final HashMap<String, String> ATTACHMENTS = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;

		{
			put("ONLY_IMAGES", SearchComponentsFactory.ONLY_IMAGES);
			put("ALL_RESULTS", SearchComponentsFactory.ALL_RESULTS);
			put("ONLY_MAPS", SearchComponentsFactory.ONLY_MAPS);
			put("ONLY_PHOTO", SearchComponentsFactory.ONLY_PHOTO);
			put("ONLY_WITHOUT_IMAGES", SearchComponentsFactory.ONLY_WITHOUT_IMAGES);
		}
	};

	@SuppressWarnings("serial")
	public static final HashMap<String, String> STATES = new HashMap<String, String>() {
		{
			put("STATES_ALL_RESULTS", SearchComponentsFactory.STATES_ALL_RESULTS);
			put("STATES_ONLY_BORROWED", SearchComponentsFactory.STATES_ONLY_BORROWED);
			put("STATES_ONLY_EXPUNGED", SearchComponentsFactory.STATES_ONLY_EXPUNGED);
			put("STATES_ONLY_DESCRIBED", SearchComponentsFactory.STATES_ONLY_DESCRIBED);
			put("STATES_ONLY_DELETED", SearchComponentsFactory.STATES_ONLY_DELETED);
		}
	};

	@Autowired
	private MarcSearchFieldFactory marcSearchFieldFactory;

	/**
	 * Injected by configuration; every id absent from this map is handed to the MARC factory
	 * instead of failing.
	 */
	private Map<String, ISearchComponentBuilder> searchFields;

	/**
	 * Builds the component registered under wicketId and adds it to parent. Ids with no registered
	 * builder are treated as MARC fields, so a mistyped id reaches the MARC factory rather than
	 * returning null. The returned builder is the one to ask later for the form component and for
	 * validation.
	 */
	public ISearchComponentBuilder addComponent(String wicketId, MarkupContainer parent,
			IModel queryDefModel, Map<String, String> settings, boolean visible) {
		ISearchComponentBuilder searchField = searchFields.get(wicketId);
		if (searchField != null) {
			searchField.buildAndAdd(parent, queryDefModel, settings, visible);
			log.debug("Adding wicketId: {}", wicketId);
			return searchField;
		} else {
			ISearchComponentBuilder marcSearchField = marcSearchFieldFactory
					.createInstance(wicketId);
			marcSearchField.buildAndAdd(parent, queryDefModel, settings, visible);
			log.debug("Adding marc wicketId: {}", wicketId);
			return marcSearchField;
		}

	}

	public Map<String, ISearchComponentBuilder> getSearchFields() {
		return searchFields;
	}

	public void setSearchFields(Map<String, ISearchComponentBuilder> searchFields) {
		this.searchFields = searchFields;
	}
}
