/*
 * Builds a Wicket form panel for editing one SearchFieldConfiguration: a required drop-down of the
 * field codes that the injected skin configuration defines for the given search page, plus a text
 * area that edits the "settings" map as JSON. The constructor builds the choice list at once, so
 * the skin configuration and the "searchFields.*" resources must be available when the panel is
 * created. Each field code is paired with its localized description, and the choices are ordered
 * by that description. The components bind to the model through their ids, and the class is left
 * abstract for subclasses to complete.
 */
package es.ralranor.dgpc.opac.web.monographPortal.modalPanel;

import es.ralranor.dgpc.opac.type.MonographPortalSearchConfiguration;
import es.ralranor.dgpc.opac.type.SearchFieldConfiguration;
import es.ralranor.dgpc.opac.web.results.MonographPortalFieldsSkinConfiguration;
import es.ralranor.utils.converters.JsonConverter;
import es.ralranor.utils.converters.JsonConverterException;
import es.ralranor.web.wicket.template.BasePanelForm;
import es.ralranor.web.wicket.template.FormMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.model.StringResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.convert.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MonographPortalModalPanel extends BasePanelForm<SearchFieldConfiguration> {

	@SpringBean
	private MonographPortalFieldsSkinConfiguration resourceSkinMonographPortal;

	private static final Logger log = LoggerFactory.getLogger(MonographPortalModalPanel.class);

	public MonographPortalModalPanel(String id, IModel<SearchFieldConfiguration> model, MonographPortalSearchConfiguration monographPortalSearchConfiguration,
			FormMode formMode) {
		// Wrapping the model in a CompoundPropertyModel lets the components with ids "id" and
		// "settings" read and write the same-named properties of the configuration without models
		// of their own.
		super(id, new CompoundPropertyModel<SearchFieldConfiguration>(model), formMode);
		showFieldsDropDownChoice(monographPortalSearchConfiguration);

		// The "settings" value is a Map, so this component converts it to JSON text for display
		// and parses submitted text back into a map.
		HashMapTextField value = new HashMapTextField("settings");
		value.setLabel(new ResourceModel("MonographPortalModalPanel.settings"));

		getForm().add(new FormComponentFeedbackBorder("settingsBorder").add(value));
		SimpleFormComponentLabel valueDateField = new SimpleFormComponentLabel("settingsLabel", value);
		getForm().add(valueDateField);

	}

	@SuppressWarnings("serial")
	private void showFieldsDropDownChoice(MonographPortalSearchConfiguration monographPortalSearchConfiguration) {
		final HashMap<String, String> searchFieldListMap = getSearchFieldListMap(monographPortalSearchConfiguration);

		IChoiceRenderer<String> choiceRendererString= new IChoiceRenderer<String>(){

			@Override
			public Object getDisplayValue(String object) {
				// Choices are shown as description, then code: a code "f1" described as "Author"
				// displays as "Author - f1".
				String description = searchFieldListMap.get(object);
				return description.concat(" - ").concat(object);
			}

			@Override
			public String getIdValue(String object, int index) {
				// The raw field code is used as the submitted value, so it is the code that ends
				// up in the "id" property.
				return object ;
			}
		};
		// The map returned here keeps the order of its entries, so its keys come out sorted by
		// description.
		Map<String, String> sortedHashMap = sortByValues(searchFieldListMap);
	
		List<String> searchFieldList = new ArrayList<String>(sortedHashMap.keySet());

		// With no explicit model, the drop-down binds through the compound model to the "id"
		// property of the configuration.
		DropDownChoice<String> fieldListDropDown = new DropDownChoice<String>("id", searchFieldList, choiceRendererString);

		fieldListDropDown.setLabel(new ResourceModel("MonographPortalModalPanel.field"));
		fieldListDropDown.setRequired(true);
		getForm().add(new FormComponentFeedbackBorder("fieldsBorder").add(fieldListDropDown));
		SimpleFormComponentLabel valorTypeField = new SimpleFormComponentLabel("fieldsLabel", fieldListDropDown);
		getForm().add(valorTypeField);
	}

	private HashMap<String, String> getSearchFieldListMap(MonographPortalSearchConfiguration monographPortalSearchConfiguration) {
		List<String> allDefinedSearchFieldList = resourceSkinMonographPortal.findAllDefinedFieldsList(monographPortalSearchConfiguration.getSearchPageId());
		HashMap<String, String> searchFieldListMap = new HashMap<String,String>();
		for (String field : allDefinedSearchFieldList) {
			// Each code is looked up as a resource key under "searchFields.", so a field "x" is
			// described by the string at "searchFields.x".
			String description = getString("searchFields." + field);
			searchFieldListMap.put(field, description);
		} 
		sortByValues(searchFieldListMap);
		return searchFieldListMap;
	}
 
	  /**
	   * Copies the entries into a list, sorts them by value with String.compareTo (case-sensitive,
	   * lexicographic), then reinserts them into a LinkedHashMap, which keeps that order; for
	   * example {b=Zeta, a=Alpha} becomes {a=Alpha, b=Zeta}. Because the sort is stable, entries
	   * with equal descriptions stay in the HashMap's iteration order.
	   */
	  private static Map<String, String> sortByValues(final HashMap<String, String> searchFieldListMap) { 
		        List<Entry<String, String>> list = new LinkedList<Entry<String, String>>(searchFieldListMap.entrySet());
 
		        Collections.sort(list, new Comparator<Entry<String, String>>() { 
		            @Override 
		            public int compare(Entry<String, String> obj1, Entry<String, String> obj2) 
		            { 	
		            	return obj1.getValue().compareTo(obj2.getValue());
		        } 
		        }); 
		          
		        // put data from sorted list to hashmap  
		        Map<String, String> sortedHashMap = new LinkedHashMap<String, String>(); 
		        for (Map.Entry<String, String> entry : list) { 
		            sortedHashMap.put(entry.getKey(), entry.getValue()); 
		        } 
		        return sortedHashMap; 
		    } 
 
	private class HashMapTextField extends TextArea<String> {

		public HashMapTextField(String id) {
			super(id);
		}

		@Override
		public IConverter getConverter(Class<?> type) {
			// A new converter is returned whatever type is asked for, so the component always
			// converts through JSON.
			return new IConverter() {

				@Override
				public String convertToString(Object value, Locale locale) {
					return JsonConverter.toJson(value);
				}

				@Override
				public Object convertToObject(String value, Locale locale) {
					try {
						// Empty input is treated as an empty JSON object, so it yields an empty
						// map instead of a parse error.
						if (value.isEmpty()) {
							value = "{}";
						}
						Map<String, String> searchFieldConfiguration = JsonConverter.mapFromJson(value, String.class, String.class);

						return searchFieldConfiguration;
					} catch (JsonConverterException e) {
						// On malformed JSON the component gets a localized error message, the raw
						// input is logged, and null is returned.
						error(new StringResourceModel("MonographPortalModalPanel.settings.errorParseStringToJson", MonographPortalModalPanel.this, null).getString());
						log.warn("Error processing String to JSON: " + value, e);
					}

					return null;
				}
			};
		}
	}

	@Override
	protected String getHumanEntityName() {
		return (String) (new StringResourceModel("MonographPortalModalPanel.humanName", this, null).getObject());
	}

}
