/*
 * Builds the search-form inputs: browse fields for persons, institutions, meetings, places and
 * descriptors, and text fields that may offer term autocomplete. One shared instance is used;
 * get() fills its Spring fields through the Wicket injector on first use, because the instance is
 * created statically, outside any component. Whether a browse field shows its modal browse link,
 * and whether a text field autocompletes, both depend on the capabilities reported by the search
 * service. For autocomplete, the current query's terms are read, the term being typed is removed
 * from them, and the rest are sent with the typed text so that suggestions fit the other criteria.
 */
package es.ralranor.dgpc.opac.web.components;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermFactory;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.web.components.browse.AbstractBrowseField;
import es.ralranor.dgpc.opac.web.components.browse.descriptor.DescriptorField;
import es.ralranor.dgpc.opac.web.components.browse.institution.InstitutionField;
import es.ralranor.dgpc.opac.web.components.browse.meeting.MeetingField;
import es.ralranor.dgpc.opac.web.components.browse.person.PersonField;
import es.ralranor.dgpc.opac.web.components.browse.place.HierarchicalPlaceField;
import es.ralranor.dgpc.opac.web.components.browse.place.PlaceField;
import es.ralranor.dgpc.opac.web.results.CurrentQueryDefSearcher;
import es.ralranor.dgpc.opac.web.settings.OpacWebSettingProperty;
import es.ralranor.web.wicket.components.AutoCompleteTextField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.extensions.ajax.markup.html.autocomplete.AutoCompleteSettings;
import org.apache.wicket.injection.web.InjectorHolder;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.convert.IConverter;
import org.apache.wicket.util.string.Strings;
import org.apache.wicket.validation.validator.StringValidator;
import org.elbetor.core.settings.NubaSetting;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Constructor de Search Fields (Autocompletes, Browsing fields)
  * 
  * Es un singleton.
  *
  */
public class  FieldBuilder implements  Serializable {
	
	private static final Logger log = LoggerFactory.getLogger(FieldBuilder.class);
	private static final long serialVersionUID = 1L;
	
	@SpringBean
	private SearchService searchService;
	
	@SpringBean
	private NubaSetting nubaSetting;

	/**
	 * The single instance, created eagerly when the class loads; its injected fields stay null
	 * until get() runs.
	 */
	private static FieldBuilder fieldBuilder = new  FieldBuilder();
	
	private  FieldBuilder() {
	};
	
	public static  FieldBuilder get()
	{
		// A null search service means injection has not run yet, so the first call injects and
		// later calls skip it.
		if (null==fieldBuilder.getSearchService()) {
			InjectorHolder.getInjector().inject(fieldBuilder);
		}
		return fieldBuilder;
	}
	
	public AbstractBrowseField buildPersonField(String id, boolean quoteBrowsedResults) {
		PersonField personField = new PersonField(id, id, quoteBrowsedResults);
		setVisibleModalBrowseLink(personField);
		return personField;
	}

	public AbstractBrowseField buildInstitutionField(String id, boolean quoteBrowsedResults) {
		InstitutionField personField = new InstitutionField(id, id, quoteBrowsedResults);
		setVisibleModalBrowseLink(personField);
		return personField;
	}

	public AbstractBrowseField buildMeetingField(String id, boolean quoteBrowsedResults) {
		MeetingField personField = new MeetingField(id, id, quoteBrowsedResults);
		setVisibleModalBrowseLink(personField);
		return personField;
	}

	/**
	 * Place fields do not call setVisibleModalBrowseLink, so their browse link keeps whatever
	 * visibility the field class itself sets.
	 */
	public AbstractBrowseField<String> buildPlaceField(String id, boolean quoteBrowsedResults) {
		return new PlaceField(id, id, quoteBrowsedResults);
	}
	
	public AbstractBrowseField<String> buildHierarchicalPlaceField(String id, boolean quoteBrowsedResults) {
		return new HierarchicalPlaceField(id, id, quoteBrowsedResults);
	}

	public AbstractBrowseField buildDescriptorField(String id, boolean quoteBrowsedResults) {
		DescriptorField descriptorField = new DescriptorField(id, id, quoteBrowsedResults);
		setVisibleModalBrowseLink(descriptorField);
		return descriptorField;
	}
	
	/**
	 * Shows the modal browse link only when the search engine can list values for browsing;
	 * otherwise the field works without it.
	 */
	private void setVisibleModalBrowseLink(AbstractBrowseField browseField) {
		boolean canGetValuesForBrowser = searchService.getCapabilities().canGetValuesForBrowser();
		browseField.setVisibleModalBrowseLink(canGetValuesForBrowser);
	}
	
	/**
	 * Passes a null converter and falls through to the overload that reads the autocomplete
	 * setting.
	 */
	public TextField AutoCompleteTextField(String id, SearchTermType key) {
		return AutoCompleteTextField(id, key, null);
	}

	public TextField AutoCompleteTextField(String id, SearchTermType key, boolean canTermAutocomplete) {
		return AutoCompleteTextField(id, key, null, canTermAutocomplete);
	}

	public TextField AutoCompleteTextField(String id, SearchTermType key, IConverter converter) {
		// The global setting is only the first switch; the four-argument overload also requires
		// the engine to support term autocomplete.
		return AutoCompleteTextField(id, key, converter, nubaSetting.getValueAsBoolean(OpacWebSettingProperty.IS_OPAC_AUTOCOMPLETETERMS_SEARCH_ENABLED));
	}

	
	public TextField AutoCompleteTextField(String id, SearchTermType key, 
					IConverter converter, boolean canTermAutocomplete) {
		FormComponent component;
		// Autocomplete needs both the caller's flag and the engine capability; if either is false,
		// a plain text field is built that still uses the given converter.
		if (canTermAutocomplete && searchService.getCapabilities().canTermAutocomplete()) {
			component = newAutoCompleteTextField(id, key, converter);
		} else {
			component = new TextField(id)  {
				private static final long serialVersionUID = 8212248011922412562L;
				@Override
				public IConverter getConverter(Class<?> type) {
					// A null converter means the standard Wicket converter for the type is used.
					if (null != converter) return converter; 
					return super.getConverter(type);
				}
			};
		}
		((TextField)component).add(new StringValidator.MaximumLengthValidator(2048));				
			
		return (TextField)component;
	}

	private AutoCompleteTextField newAutoCompleteTextField(final String id, final SearchTermType key, final IConverter converter) {
		
		// Widens the suggestion list to the input, preselects the first entry, and never opens the
		// list on empty input or on focus alone.
		AutoCompleteSettings settings = new AutoCompleteSettings();
		settings.setAdjustInputWidth(true);
		settings.setPreselect(true);
		settings.setShowListOnEmptyInput(false);
		settings.setShowListOnFocusGain(false);
		settings.setMaxHeightInPx(-1);
		
		AutoCompleteTextField field =  new AutoCompleteTextField(id, settings) {
			private static final long serialVersionUID = 1L;
		
			@Override
			public IConverter getConverter(Class<?> type) {
				if (null != converter) return converter; 
				return super.getConverter(type);
			}
		
			protected Iterator getChoices(String input) {
				// Empty input returns no suggestions without contacting the search service.
				if (Strings.isEmpty(input)) {
					List<String> emptyList = Collections.emptyList();
					return emptyList.iterator();
				}
				
				List<SearchTerm> searchTerms = new CurrentQueryDefSearcher().search(this);
				// With no current query the context list is empty, so suggestions depend only on
				// the typed term.
				if (null==searchTerms) searchTerms = Collections.emptyList();
				
				// El término por el que estoy buscando, lo debo eliminar del QueryDef
				List<SearchTerm> autocompleteTerms = removeCurrentSearchTerm(key, input, searchTerms); 
				List<String> termAutoComplete = searchService.getTermAutoComplete(
							 SearchTermFactory.createSearchTerm(key, input), autocompleteTerms);
				return termAutoComplete.iterator();
			}
		};		
		// Model strings are rendered escaped in this field.
		field.setEscapeModelStrings(true);
		return field;
		
	}

	
	/**
	 * Eliminar el término actual de la lista de search terms
	 * @param currentSearchType
	 * @param originalSearchTerms
	 */
	private List<SearchTerm> removeCurrentSearchTerm(SearchTermType currentSearchType, String input, 
																				List<SearchTerm> originalSearchTerms) {
		
		if (log.isDebugEnabled()) {
			log.debug("removeCurrentSearchTerm(SearchTermType, String, List<SearchTerm>) - start currentSearchType = {} input={}", currentSearchType, input);
		}

		// Works on a copy so the list returned by the query searcher is left unchanged.
		List<SearchTerm> autoCompleteSearchTerms = new ArrayList<SearchTerm>();	
		autoCompleteSearchTerms.addAll(originalSearchTerms);
		for (SearchTerm searchTerm : autoCompleteSearchTerms) {
			if (searchTerm.getKey().equals(currentSearchType) &&
				searchTerm.getValue().equals(input)) {
				// Only the first term whose type equals the field's type and whose value equals
				// the input is removed; breaking right after the removal ends the loop before the
				// for-each iterator sees the changed list. For example, if the query holds two
				// terms of this type, with values "ab" and "cd", and the user types "ab", only the
				// "ab" term is dropped.
				autoCompleteSearchTerms.remove(searchTerm);
				break;
			}
		}
		if (log.isDebugEnabled()) {
			log.debug("removeCurrentSearchTerm(SearchTermType, String, List<SearchTerm>) - end");
		}
		return autoCompleteSearchTerms;
	}

	public SearchService getSearchService() {
		return searchService;
	}
	
	
}
