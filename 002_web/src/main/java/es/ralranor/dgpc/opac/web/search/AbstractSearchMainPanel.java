/*
 * Builds a search form from a resolved search configuration, turns the submitted values into a
 * QueryDef and sends the user to the results page. In onInitialize the panel's QueryDef model
 * becomes a SearchPageModelObject. That object holds either defaults (all archives, optionally all
 * description levels, and the "all" values for attachments and states) or the values of the
 * previous query. Next come the form, button and feedback, then the configured fields, then the
 * remaining fields defined for the configuration type, which are built invisible. Fields flagged
 * for validation go into one list, which ValidateForm reads to require at least one filled field.
 * On submit, the attachment and state values are translated before SearchTermsBuilder builds the
 * query.
 */
package es.ralranor.dgpc.opac.web.search;

import es.ralranor.dgpc.opac.service.ArchiveService;
import es.ralranor.dgpc.opac.service.DescriptionLevelService;
import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.dgpc.opac.service.dto.DescriptionLevelDTO;
import es.ralranor.dgpc.opac.type.MonographPortalSearchConfiguration;
import es.ralranor.dgpc.opac.type.SearchConfigurationType;
import es.ralranor.dgpc.opac.type.SearchFieldConfiguration;
import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.ResultsActionRequest;
import es.ralranor.dgpc.opac.web.results.MonographPortalFieldsSkinConfiguration;
import es.ralranor.dgpc.opac.web.searchConfiguration.SearchConfigurationResolver;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.web.wicket.components.WicketAjaxIndicatorAppender;
import es.ralranor.web.wicket.components.panel.MessageLevelFeedbackPanels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.ajax.IAjaxIndicatorAware;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.CheckBoxMultipleChoice;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.form.validation.AbstractFormValidator;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.string.Strings;
import org.elbetor.commons.domain.ItemStateType;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractSearchMainPanel extends Panel 
implements IAjaxIndicatorAware, IClearableFormPanel, IAjaxBusyIndicatorOwner, CurrentSearchConfigurationTypeSearchable {

	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(AbstractSearchMainPanel.class);

	/**
	 * Filled by Wicket's Spring integration; the beans given a name are looked up by that name,
	 * the others by type.
	 */
	@SpringBean private SearchTermsBuilder searchTermsBuilder;
	@SpringBean private SearchComponentsFactory searchComponentsFactory;
	@SpringBean(name="archiveService") private ArchiveService archiveService;
	@SpringBean private OPACSettings opacSettings;
	@SpringBean(name="searchConfigurationResolver") private SearchConfigurationResolver searchConfigurationResolver;
	@SpringBean private DescriptionLevelService descriptionLevelService;
	@SpringBean private MonographPortalFieldsSkinConfiguration resourceSkinMonographPortal;

	/**
	 * One indicator per panel: addAjaxIndicator attaches it to a host component, and its markup id
	 * is what getAjaxIndicatorMarkupId reports.
	 */
	private final WicketAjaxIndicatorAppender ajaxBusyIndicator = new WicketAjaxIndicatorAppender();
	private Form<SearchPageModelObject> searchForm;
	protected Button searchButton;
	/**
	 * Supplies the search configuration type and whether every description level starts selected.
	 */
	private final SearchMainPanelSettings settings;

	
	/**
	 * Only stores the arguments; components are built in onInitialize, once Wicket has initialized
	 * the panel, rather than in the constructor.
	 */
	public AbstractSearchMainPanel(String id, IModel<QueryDef> model, SearchMainPanelSettings settings) {
		super(id, model);
		this.settings = settings;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onInitialize() {
		super.onInitialize();
		// The default model holds the last QueryDef, or null for a fresh search. A new form model
		// is derived from it, and the same QueryDef model goes on to the field builders.
		IModel<SearchPageModelObject> searchModelObject = newModel((QueryDef) getDefaultModelObject());
		buildSimpleSearchPanel(searchModelObject, (IModel<QueryDef>) getDefaultModel());
	}

	/**
	 * Según la configuración del skin, permite añadir componentes al formulario y habilitar
	 * el botón 'buscar' y en el caso de haber más de un campo, el botón se activará cuando
	 * un mínimo de un campo esté relleno.
	 * @param model Modelo con los datos introducidos por el usuario en el formulario de búsqueda
	 * @param queryDefModel Modelo desechable con lo que se ha realizado última búsqueda.
	 */
	protected void buildSimpleSearchPanel(IModel<SearchPageModelObject> model, IModel<QueryDef> queryDefModel) {
		if (log.isDebugEnabled())
			log.debug("buildSimpleSearchPanel() - SearchPageModelObject: {}", model.getObject());
		// The form must exist before the button and feedback are added to it. It is added to the
		// panel before addAjaxIndicator, so get(ajaxIndicatorId) can reach components inside it.
		buildSearchForm(model);
		searchButton = new Button("searchButton");
		searchForm.add(searchButton);
		searchForm.add(new MessageLevelFeedbackPanels("feedback"));
		add(searchForm);
		
		// The panel passes itself, as a CurrentSearchConfigurationTypeSearchable, so the resolver
		// can ask for its configuration type.
		MonographPortalSearchConfiguration searchConfiguration = searchConfigurationResolver.resolve(settings.getSearchConfigurationType(), this);
		List<FormComponent<?>> searchComponents = new LinkedList<>();
		buildAndAddComponents(searchConfiguration.getFieldsList(), searchForm, searchComponents, queryDefModel);
		// Fields the skin defines for this type but the configuration omits are still built, with
		// visible=false. They join searchComponents too when flagged for validation.
		List<SearchFieldConfiguration> notAddedYetComponents = componentsNotAddedYet(searchConfiguration.getFieldsList());
		buildAndHideComponents(notAddedYetComponents, searchForm, searchComponents, queryDefModel);
		
		addAjaxIndicator(searchConfiguration.getAjaxIndicatorId());
		
		if (log.isDebugEnabled()) log.debug("ValidateForm() - searchComponents={}", searchComponents);
		// A group validator is only needed with two or more validated fields. For example, with
		// anyTerms and author, anyTerms stops being required on its own, and the form passes if
		// either one has input. With a single field, only that field's own settings apply.
		if (searchComponents.size() > 1) {
			if(searchConfiguration.containsSearchFieldId("anyTerms")) {
				TextField anyTermsField = (TextField) searchForm.get("anyTerms");
				anyTermsField.setRequired(false);
			}
			searchForm.add(new ValidateForm(searchComponents));
		}
	}

	private void buildSearchForm(IModel<SearchPageModelObject> model) {
		this.searchForm = new Form<SearchPageModelObject>("searchForm", model) {
			private static final long serialVersionUID = 1L;
			
			@Override
			protected void onSubmit() {
				SearchPageModelObject pageModel = (SearchPageModelObject) getDefaultModel().getObject();

				// The attachment choice arrives as a constant name and is mapped to the value the
				// query expects. ALL_RESULTS becomes null, ONLY_IMAGES becomes "1" and
				// ONLY_WITHOUT_IMAGES becomes "0". Maps and photos take their attachment and
				// mapPhoto values from OPACSettings. After the first match the value has changed,
				// so the later checks normally no longer apply.
				if (pageModel.getAttachments() != null && pageModel.getAttachments().equals("SearchComponentsFactory.ALL_RESULTS")) {
					pageModel.setAttachments(null);
				}
				if (pageModel.getAttachments() != null && pageModel.getAttachments().equals("SearchComponentsFactory.ONLY_IMAGES")) {
					pageModel.setAttachments("1");
				}
				if (pageModel.getAttachments() != null && pageModel.getAttachments().equals("SearchComponentsFactory.ONLY_MAPS")) {
					pageModel.setAttachments(opacSettings.getSearchPlanoConditionRequireAttachment());
					pageModel.setMapPhoto(opacSettings.getSearchPlanoCondition());
				}
				if (pageModel.getAttachments() != null && pageModel.getAttachments().equals("SearchComponentsFactory.ONLY_PHOTO")) {
					pageModel.setAttachments(opacSettings.getSearchPhotoConditionRequireAttachment());
					pageModel.setMapPhoto(opacSettings.getSearchPhotoCondition());
				}
				if (pageModel.getAttachments() != null && pageModel.getAttachments().equals("SearchComponentsFactory.ONLY_WITHOUT_IMAGES")) {
					pageModel.setAttachments("0");
				}
				// States need the same translation before the page model is turned into a query.
				setPageModelStates(pageModel);
				
				// The builder reads the translated page model. The Director maps SHOW_RESULTS to a
				// page class and parameters, so the response is a redirect to bookmarkable
				// results.
				QueryDef terms = searchTermsBuilder.fromPageModel(pageModel);
				ResultsActionRequest resultsRequest = new ResultsActionRequest(terms);
                ResponsePageRef pageRef = Director.get().getResponsePageClassAndSettings(OPACAction.SHOW_RESULTS, resultsRequest);
                if (log.isDebugEnabled()) {
                    log.debug("terms=" + terms);
                	log.debug("pageModel=" + pageModel);
                }
                setResponsePage(pageRef.getResponsePageClass(), pageRef.getResponseParameters());
			}
		};
	}

	/**
	 * Copies every field id defined for the configuration type, then removes each configured id
	 * (List.remove drops one occurrence). Each id left is wrapped in a SearchFieldConfiguration
	 * with an empty settings map. Example: defined [anyTerms, author, title] and configured
	 * [author] give anyTerms and title.
	 */
	private List<SearchFieldConfiguration> componentsNotAddedYet(List<SearchFieldConfiguration> alreadyAddedList) {
		List<String> notAddedYetIds = new ArrayList<>(resourceSkinMonographPortal.findAllDefinedFieldsList(getSearchConfigurationType()));
		log.debug("allDefinedFieldsList: {}", notAddedYetIds);
		for (SearchFieldConfiguration alreadyAdded : alreadyAddedList) {
			notAddedYetIds.remove(alreadyAdded.getId());
		}
		log.debug("notAddedYetIds: {}", notAddedYetIds);
		
		List<SearchFieldConfiguration> notAddedYetList = new ArrayList<>();
		for (String notAddedYetId : notAddedYetIds) {
			SearchFieldConfiguration searchFieldConfiguration = new SearchFieldConfiguration();
			searchFieldConfiguration.setId(notAddedYetId);
			searchFieldConfiguration.setSettings(new HashMap<String, String>());
			notAddedYetList.add(searchFieldConfiguration);
		}
		log.debug("hidingComponents: {}", notAddedYetList);
		return notAddedYetList;
	}


	/**
	 * Replaces a STATES_* constant name with the matching ItemStateType key, and
	 * STATES_ALL_RESULTS with null. A null value, or any string not listed, is left unchanged.
	 */
	private void setPageModelStates(SearchPageModelObject searchPageModelObject) {
		if (searchPageModelObject.getStates() != null) {
			switch (searchPageModelObject.getStates()) {
			case "SearchComponentsFactory.STATES_ALL_RESULTS":
				searchPageModelObject.setStates(null);
				break;
				
			case "SearchComponentsFactory.STATES_ONLY_BORROWED":
				searchPageModelObject.setStates(ItemStateType.BORROWED.getKey());
				break;
				
			case "SearchComponentsFactory.STATES_ONLY_EXPUNGED":
				searchPageModelObject.setStates(ItemStateType.EXPUNGED.getKey());
				break;

			case "SearchComponentsFactory.STATES_ONLY_DESCRIBED":
				searchPageModelObject.setStates(ItemStateType.DESCRIBED.getKey());
				break;

			case "SearchComponentsFactory.STATES_ONLY_DELETED":
				searchPageModelObject.setStates(ItemStateType.DELETED.getKey());
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * CompoundPropertyModel lets form children bind to page-model properties that share their
	 * component ids.
	 */
	protected IModel<SearchPageModelObject> newModel(QueryDef terms) {
		SearchPageModelObject object = new SearchPageModelObject(opacSettings);
		object = initModelObject(object, terms);
		return new CompoundPropertyModel<SearchPageModelObject>(object);
	}
	
	
	/**
	 * Inicia el objeto o bien mediante la creación de un nuevo objeto con los valores por defecto
	 * o bien usando la definición de búsqueda 'terms', si no es null
	 * @param spmo objeto a iniciar con los valores por defecto
	 * @param terms definición de búsqueda, puede ser null
	 * @return el objeto iniciado
	 */
	protected SearchPageModelObject initModelObject(SearchPageModelObject spmo, QueryDef terms) {
		// Defaults are always computed first. When terms is non-null, the returned object comes
		// wholly from toPageModel and the defaulted spmo is not used.
		spmo = initModelObject(spmo);
		if (terms != null) {
			spmo = searchTermsBuilder.toPageModel(terms);
		}
		return spmo;
	}

	@Override
	public SearchPageModelObject initModelObject(SearchPageModelObject object) {
		setAllArchives(object);
		if (areAllDescriptionLevelsSelected()) {
			setAllDescriptionLevels(object);
		}
		setAllAttachments(object);
		setAllStates(object);
		
		return object;
	}


	private void setAllAttachments(SearchPageModelObject searchPageModelObject) {
		searchPageModelObject.setAttachments("SearchComponentsFactory.ALL_RESULTS");
	}
	
	private void setAllStates(SearchPageModelObject searchPageModelObject) {
		searchPageModelObject.setStates("SearchComponentsFactory.STATES_ALL_RESULTS");
	}

	private void setAllDescriptionLevels(SearchPageModelObject searchPageModelObject) {
		// The service result is copied into a new list, so the model owns its own list.
		List<DescriptionLevelDTO> aLevelList = descriptionLevelService.getDescriptionLevels();
		searchPageModelObject.setDescriptionLevels(new ArrayList<DescriptionLevelDTO>(aLevelList));
	}

	private void setAllArchives(SearchPageModelObject searchPageModelObject) {
		// Same copying as for description levels: every archive starts selected in a list owned by
		// the model.
		List<ArchiveDTO> list = archiveService.getArchives();
		searchPageModelObject.setArchives(new ArrayList<ArchiveDTO>(list));
	}

	private boolean areAllDescriptionLevelsSelected() {
		return settings.getSelectAllDescriptionLevelsByDefault();
	}
	
	private void buildAndHideComponents(List<SearchFieldConfiguration> searchFieldsList, MarkupContainer parent, List<FormComponent<?>> searchComponents, IModel<QueryDef> queryDefModel) {
		buildAndAddComponents(searchFieldsList, parent, searchComponents, queryDefModel, false);
	}

	private void buildAndAddComponents(List<SearchFieldConfiguration> searchFieldsList, MarkupContainer parent, List<FormComponent<?>> searchComponents, IModel<QueryDef> queryDefModel) {
		buildAndAddComponents(searchFieldsList, parent, searchComponents, queryDefModel, true);
	}
	
	/**
	 * For each field the factory builds the component and adds it to parent, passing the QueryDef
	 * model and the field's settings. Fields whose builder reports useThisFieldInFormValidation
	 * add their FormComponent to searchComponents, which ValidateForm later checks.
	 */
	private void buildAndAddComponents(List<SearchFieldConfiguration> searchFieldsList, MarkupContainer parent, List<FormComponent<?>> searchComponents, IModel<QueryDef> queryDefModel, boolean visible) {
		if (log.isDebugEnabled()) log.debug("buildAndAddComponents() - searchFieldsList: '{}'", searchFieldsList);
		for (SearchFieldConfiguration field : searchFieldsList) {
			String wicketId = field.getId();
			// A configuration entry without an id produces nothing.
			if (Strings.isEmpty(wicketId))
				continue;
			// A duplicate id is only logged; the factory is still called for it.
			if (parent.get(wicketId) != null)
				log.warn("buildAndAddComponents() component='{}' already added", wicketId);
			if (log.isDebugEnabled()) log.debug("buildAndAddComponents() - building field: '{}', visible: {}", wicketId, visible);
			SearchComponentsFactory.ISearchComponentBuilder component = searchComponentsFactory.addComponent(wicketId, parent, queryDefModel, field.getSettings(), visible);
			// A null builder means the skin does not define this id, so nothing is added or
			// validated.
			if (null != component) {
				boolean isSearchTerm = component.useThisFieldInFormValidation();
				if (isSearchTerm) {
					FormComponent formComponent = component.getFormComponent(parent);
					// A validated field whose form component cannot be found is skipped, so it
					// never reaches ValidateForm.
					if (null == formComponent) {
						log.warn("buildAndAddComponents() - '{}' component={} getFormComponent(parent) is null", wicketId, component);
						continue;
					}
					if (log.isDebugEnabled()) log.debug("buildAndAddComponents() - field built: {}, visible: {}", formComponent, visible);
					searchComponents.add(formComponent);
				}
			} else {
				log.warn("buildAndAddComponents() - '{}' is not defined in skin", wicketId);
			}
		}
	}

	/**
	 * Adds the busy indicator to the component of this panel with the given id.
	 * @param ajaxIndicatorId the Id of the Component to show the busy indicator around
	 */
	@SuppressWarnings("unchecked")
	private void addAjaxIndicator(String ajaxIndicatorId) {
		// Looked up from this panel, so the id may be a path such as a component inside
		// searchForm; a missing host only logs a warning.
		Component ajaxIndicatorHost = get(ajaxIndicatorId);
		if (ajaxIndicatorHost != null)
			ajaxIndicatorHost.add(ajaxBusyIndicator);
		else
			log.warn("AjaxIndicator's component not found: {}.  Review it's value in JSON configuration.", ajaxIndicatorId);
	}


	/**
	 * Comprueba que al menos uno de los campos esta relleno para habilitar el boton de buscar.
	 * Si existe un campo de tipo {@link CheckBoxMultipleChoice} no se valida si se han
	 * elegido todas las opciones:  se requiere elegir al menos un valor y no todos.
	 */
	private static final class ValidateForm extends AbstractFormValidator {
		
		/**
		 * Passes as soon as one component qualifies. A text-like field needs non-empty raw input.
		 * A CheckBoxMultipleChoice needs some, but not all, options ticked: with 3 options, 1 or 2
		 * ticked passes, while 0 or 3 do not count. If nothing qualifies, the error goes on the
		 * first component; the list is never empty, since the validator is only created with two
		 * or more entries.
		 */
		private static final long serialVersionUID = 1L;
		private final List<FormComponent<?>> searchFormComponents;
		
		public ValidateForm(List<FormComponent<?>> searchComponents) {
			this.searchFormComponents = searchComponents;
		}

		@Override
		public void validate(@SuppressWarnings("rawtypes") Form form) {
			for (FormComponent fc : searchFormComponents) {
				if (fc instanceof CheckBoxMultipleChoice) {
					CheckBoxMultipleChoice choice = (CheckBoxMultipleChoice) fc;
					
					String[] choiceOptions = choice.getInputAsArray();
					int size = (choiceOptions == null) ? 0 : choiceOptions.length;
					int maxSize = choice.getChoices().size();
					if (size > 0 && size < maxSize)
						return;
					continue;
				}
				if (!Strings.isEmpty(fc.getInput()))
					return;
			}
			error(searchFormComponents.get(0));
		}

		@Override
		public FormComponent[] getDependentFormComponents() {
			// Wicket runs this form validator only when these dependent components passed their
			// own validation.
			FormComponent[] formComponents = new FormComponent[searchFormComponents.size()];
			searchFormComponents.toArray(formComponents);
			return formComponents;
		}
	}


	@Override
	public SearchConfigurationType getSearchConfigurationType() {
		return settings.getSearchConfigurationType();
	}

	@Override
	public String getAjaxIndicatorMarkupId() {
		// Wicket uses this id to show the busy indicator while Ajax requests from this panel are
		// running.
		return ajaxBusyIndicator.getMarkupId();
	}

	@Override
	public WicketAjaxIndicatorAppender getAjaxBusyIndicator() {
		return this.ajaxBusyIndicator;
	}
	
	/**
	 * Serializable because the panel keeps it in a field and Wicket serializes components with the
	 * page.
	 */
	public static final class SearchMainPanelSettings implements Serializable {
		private static final long serialVersionUID = 1L;
		
		private boolean selectAllDescriptionLevelsByDefault;
		private SearchConfigurationType searchConfigurationType;

		public boolean getSelectAllDescriptionLevelsByDefault() {
			return selectAllDescriptionLevelsByDefault;
		}
		public void setSelectAllDescriptionLevelByDefault(boolean selectAllDescriptionsLevel) {
			this.selectAllDescriptionLevelsByDefault = selectAllDescriptionsLevel;
		}
		public SearchConfigurationType getSearchConfigurationType() {
			return searchConfigurationType;
		}
		public void setSearchConfigurationType(SearchConfigurationType searchConfigurationType) {
			this.searchConfigurationType = searchConfigurationType;
		}
		
		@Override
		public String toString() {
			return "SearchMainPanelSettings [searchConfigurationType=" + searchConfigurationType
					+ ", selectAllDescriptionLevelsByDefault=" + selectAllDescriptionLevelsByDefault + "]";
		}
	}
}
