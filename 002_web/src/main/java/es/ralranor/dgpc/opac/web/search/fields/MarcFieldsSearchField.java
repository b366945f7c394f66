/*
 * Adds a repeating list of MARC field inputs driven by configuration. The "fields" setting holds a
 * JSON array of per-field maps, and each map becomes one list row. Each row is filled by a builder
 * from the injected factory, which receives that row's map as its settings. The container itself
 * has no form component and stays out of form validation, leaving inputs to the per-row builders.
 */
package es.ralranor.dgpc.opac.web.search.fields;

import com.fasterxml.jackson.core.type.TypeReference;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.search.SearchComponentsFactory;
import es.ralranor.utils.converters.JsonConverter;
import es.ralranor.utils.converters.JsonConverterException;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Componente utilizado para buscar por campos de registro MARC.
 */
public class MarcFieldsSearchField implements SearchComponentsFactory.ISearchComponentBuilder {
	private static final Logger log = LoggerFactory.getLogger(MarcFieldsSearchField.class);

	/**
	 * Wicket id of the list view; the markup must contain it, and the parse error message names
	 * it.
	 */
	public static final String WICKET_FIELD_ID = "marc.fields";

	@Override
	public void buildAndAdd(MarkupContainer parent, IModel<QueryDef> queryDefModel, Map<String, String> settings, boolean visible) {
		List<Map<String, String>> marcFieldsConfiguration = extractMarcSearchFieldsConfiguration(settings);
		Component listView = new MyListView(marcFieldsConfiguration, parent, queryDefModel, visible);
		parent.add(listView);
	}

	/**
	 * 
	 * @param settings ej: {fields=[{"name":"924xb","length":"37","padding":"0","label":"opac.marc.cataloguingInstitutionName"}]}
	 */
	public static List<Map<String, String>> extractMarcSearchFieldsConfiguration(Map<String, String> settings) {
		// An absent "fields" key leaves the empty list, so the list view renders no rows;
		// malformed JSON is wrapped in an unchecked exception carrying the offending text.
		String fields = settings.get("fields");
		List<Map<String, String>> marcFieldsConfiguration = Collections.emptyList();
		if (fields != null) {
			try {
				marcFieldsConfiguration = JsonConverter.fromJson(fields, new TypeReference<List<Map<String, String>>>() {
				});
			} catch (JsonConverterException e) {
				throw new RuntimeException("Unable to parse " + WICKET_FIELD_ID + " configuration: " + fields, e);
			}
		}
		return marcFieldsConfiguration;
	}

	private static class MyListView extends ListView<Object> {
		private final MarkupContainer parent;
		private final IModel<QueryDef> queryDefModel;
		private final boolean visible;

		/**
		 * Supplied through Wicket's Spring injection rather than through the constructor.
		 */
		@SpringBean private MarcSearchFieldFactory marcSearchFieldFactory;

		public MyListView(List<Map<String, String>> marcFieldsConfiguration, 
				MarkupContainer parent, IModel<QueryDef> queryDefModel, boolean visible) {
			super(WICKET_FIELD_ID, marcFieldsConfiguration);
			this.parent = parent;
			this.queryDefModel = queryDefModel;
			this.visible = visible;
		}
		
		protected void populateItem(ListItem<Object> item) {
			// Every row asks for a fresh builder under the same id "marc.field"; ids only need to
			// be unique within their own row item.
			SearchComponentsFactory.ISearchComponentBuilder marcSearchField = marcSearchFieldFactory.createInstance("marc.field");
			
			@SuppressWarnings("cast")
			Map<String, String> marcFieldSettings = (Map<String, String>) item.getModelObject();
			// The settings map is read first; then the row's model object is swapped for the
			// parent's model object, so components built inside the row bind to the form's data
			// instead of the configuration map.
			item.setModelObject(parent.getDefaultModelObject());
			marcSearchField.buildAndAdd(item, queryDefModel, marcFieldSettings, visible);
			log.debug("Adding marc wicketId: {}", marcFieldSettings);
		};
	}

	@Override
	public boolean useThisFieldInFormValidation() {
		return false;
	}

	/**
	 * Devuelve null.
	 */
	@Override
	public FormComponent getFormComponent(MarkupContainer parent) {
		return null;
	}

}
