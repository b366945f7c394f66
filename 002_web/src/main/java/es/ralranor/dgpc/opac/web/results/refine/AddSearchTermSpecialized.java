package es.ralranor.dgpc.opac.web.results.refine;

import es.ralranor.dgpc.opac.sengine.MarcSearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.results.CurrentQueryDefSearchable;
import es.ralranor.dgpc.opac.web.results.refine.fields.SchemaTableSearchFieldContainer;
import es.ralranor.dgpc.opac.web.search.MarcSearchFieldsConfiguration;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.utils.Strings;
import es.ralranor.web.wicket.BaseSession;
import es.ralranor.web.wicket.components.dropdownchoice.IndicatingDropDownChoice;

import java.util.List;
import java.util.StringTokenizer;

import org.apache.wicket.Component;
import org.apache.wicket.Session;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormComponentUpdatingBehavior;
import org.apache.wicket.ajax.markup.html.form.AjaxFallbackButton;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.StringResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel que representa los términos de una petición.
 * Permite agregar nuevos términos (<i>searchTerms</i>)
 * seleccionados en el desplegable <i>newSearchTerm</i>.
 */
public class AddSearchTermSpecialized extends Panel implements CurrentQueryDefSearchable {
	private static final Logger log = LoggerFactory.getLogger(AddSearchTermSpecialized.class);
	private static final long serialVersionUID = 1L;
	@SpringBean
	private OPACSettings opacSettings;
	@SpringBean
	private MarcSearchFieldsConfiguration marcSearchFieldsConfiguration;
	@SpringBean
	private RefineSearchFieldsConfiguration searchFieldsConfiguration;
	private final AddSearchRepeatingViewPanel<SearchTerm> multipleComponentViewPanel;
	private final Button filterButton;
	private final DropDownChoice<SearchTerm> searchTermTypeChoice;
	private final Component[] ajaxComponentsToUpdate;
	private final IModel<AddSearchTermsSpecializedForm> genericModel;

	public AddSearchTermSpecialized(String id,
			final IModel<QueryDef> terms) {
		this(id, terms.getObject());
	}

	public AddSearchTermSpecialized(String id, QueryDef terms) {
		super(id);
		// Works on a copy so that adding default fields or new terms never changes the QueryDef
		// the caller passed in.
		final QueryDef modelLocalCopy = terms.makeCopy();
		// Defaults are filled in before the model is built, so the first render already shows the
		// default fields.
		initQueryDefToDefaultValues(modelLocalCopy);
		genericModel = new CompoundPropertyModel<AddSearchTermsSpecializedForm>(
				new AddSearchTermsSpecializedForm(modelLocalCopy));
		setDefaultModel(genericModel);
		List<SearchTerm> availableSearchFields = searchFieldsConfiguration
				.getAvailableSearchTermTypes(this);
		log.debug("Available search fields: {}", availableSearchFields);
		IChoiceRenderer<SearchTerm> choiceRenderer = new IChoiceRenderer<SearchTerm>() {
			private static final long serialVersionUID = -948167229635689591L;

			@Override
			public String getIdValue(SearchTerm searchTerm, int index) {
				if (searchTerm instanceof MarcSearchTerm) {
					MarcSearchTerm marcSearchTerm = (MarcSearchTerm) searchTerm;
					return marcSearchTerm.getKey() + ":"
							+ marcSearchFieldsConfiguration.getFieldName(marcSearchTerm.getTag());
				} else {
					return searchTerm.getKey().getKey();
				}
			}

			@Override
			public Object getDisplayValue(SearchTerm searchTerm) {
				return getString(searchFieldsConfiguration.getLabelResourceId(searchTerm));
			}
		};
		searchTermTypeChoice = new IndicatingDropDownChoice<SearchTerm>("newSearchTerm",
				availableSearchFields, choiceRenderer) {
			private static final long serialVersionUID = -2178031105348904405L;

			protected void onSelectionChanged(SearchTerm newSelection) {
				log.debug("onSelectionChanged: {}", newSelection);
			}

			@Override
			protected boolean isDisabled(SearchTerm searchTerm, int index, String selected) {
				// A type that is already in the query and is not repeatable is shown disabled, so
				// it cannot be added twice.
				return existsSearchTermTypeAndIsNotRepeatable(searchTerm);
			}
		};
		// A placeholder tag is kept so that Ajax can re-render the choice even while it is hidden.
		searchTermTypeChoice.setOutputMarkupPlaceholderTag(true);
		searchTermTypeChoice.add(new AjaxFormComponentUpdatingBehavior("onchange") {

			private static final long serialVersionUID = 1L;

			protected void onUpdate(AjaxRequestTarget target) {
				log.debug("onUpdate: {}", searchTermTypeChoice.getDefaultModelObject());
				// Picking an entry adds its field at once; no extra button press is needed when
				// JavaScript runs.
				onAddNewSearchTermType(target);
			}
		});

		multipleComponentViewPanel = new AddSearchRepeatingViewPanel<SearchTerm>("queryTerms") {
			private static final long serialVersionUID = 1L;

			@Override
			public Component newComponent(String id, IModel<SearchTerm> model) {
				// The ajaxComponentsToUpdate field is read when the field is built, not here; it
				// is set at the end of the constructor, before any field is rendered.
				return searchFieldsConfiguration.newSearchField(id, model, ajaxComponentsToUpdate,
						genericModel);
			}

			@Override
			public boolean isComponentVisible(IModel<SearchTerm> model) {
				// Facet terms go to the facet panel and fixed terms are never shown, so this panel
				// only lists the other term types.
				return !hasSearchTermsTypeFacet(model) && !hasSearchTermsTypeFixedTerms(model);
			}
		};
		AddSearchRepeatingViewPanel<SearchTerm> multipleFacetComponentViewPanel = new AddSearchRepeatingViewPanel<SearchTerm>(
				"facetQueryTerms") {
			private static final long serialVersionUID = 1L;

			@Override
			public Component newComponent(String id, IModel<SearchTerm> model) {
				return searchFieldsConfiguration.newSearchField(id, model, ajaxComponentsToUpdate,
						genericModel);
			}

			@Override
			public boolean isComponentVisible(IModel<SearchTerm> model) {
				return hasSearchTermsTypeFacet(model);
			}
		};
		filterButton = new AjaxFallbackButton("filterButton", Form.findForm(this)) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isVisible() {
				BaseSession s = (BaseSession) Session.get();
				// The button is only a fallback for clients without JavaScript; with JavaScript
				// the onchange behavior adds the term.
				return s.isJavaScriptEnabled() == false && super.isVisible();
			}

			@Override
			protected void onSubmit(AjaxRequestTarget target, Form<?> form) {
				// With no selection the button reports a validation error instead of adding a null
				// term.
				if (genericModel.getObject().getNewSearchTerm() != null) {
					onAddNewSearchTermType(target);
				} else {
					StringResourceModel message = new StringResourceModel("searchTermType.validation.error",
							getParent(), new Model<String>());
					this.error(message.getObject());
				}
			}
		};
		filterButton.setOutputMarkupPlaceholderTag(true);
		add(multipleComponentViewPanel);
		add(multipleFacetComponentViewPanel);
		add(filterButton);
		add(searchTermTypeChoice);
		// Built last because it refers to the panels and the choice created above.
		ajaxComponentsToUpdate = new Component[] {
				multipleComponentViewPanel,
				multipleFacetComponentViewPanel,
				searchTermTypeChoice
		};
	}

	/**
	 * Comprueba los valores por defecto del  QueryDef
	 * pasado como parámetro. En caso de no tener valores
	 * se cargan los valores obtenidos de 
	 * <i>opacSettings.getSearchDefaultFields()</i>.
	 * @param modelLocalCopy
	 */
	private void initQueryDefToDefaultValues(final QueryDef modelLocalCopy) {
		// Defaults are only loaded when the query has no terms; an existing query is left as it
		// is.
		if (modelLocalCopy.getSearchTerms().isEmpty()) {
			String defaultFields = opacSettings.getSearchDefaultFields();
			if (!Strings.isEmpty(defaultFields)) {
				// The setting is a comma-separated list of SearchTermType names; a name that is
				// not a constant makes valueOf throw IllegalArgumentException.
				StringTokenizer tokenizer = new StringTokenizer(defaultFields, ",");
				while (tokenizer.hasMoreTokens()) {
					String token = tokenizer.nextToken();
					// The term is added with a null value; getQueryDef drops such empty terms
					// through removeNullValues.
					modelLocalCopy.add(SearchTermType.valueOf(token), null);
				}
			}
		}
	}

	/**
	 * 
	 * @param searchTerm
	 * @return true si existe el {@link SearchTerm} recibido y este no es repetible
	 */
	private boolean existsSearchTermTypeAndIsNotRepeatable(SearchTerm searchTerm) {
		QueryDef queryDef = genericModel.getObject().getQueryTerms();
		return queryDef.hasSearchTerm(searchTerm.getKey()) && !searchFieldsConfiguration.isRepeatable(searchTerm);
	}

	/**
	 * 
	 * @param model
	 * @return true si el {@link SearchTerm} recibido es de tipo FACET.
	 */
	private boolean hasSearchTermsTypeFacet(IModel<SearchTerm> model) {
		return model.getObject().getKey().equals(SearchTermType.FACET);
	}

	/**
	 * 
	 * @param model
	 * @return true si el {@link SearchTerm} recibido es de tipo FIXED_TERMS.
	 */
	private boolean hasSearchTermsTypeFixedTerms(IModel<SearchTerm> model) {
		return model.getObject().getKey().equals(SearchTermType.FIXED_TERMS);
	}

	/**
	 * Se ejecuta al seleccionar un nuevo término de entre los disponibles.
	 * Agrega un nuevo campo de búsqueda en función de la categoría seleccionada
	 * a la petición. Finalmente, actualiza los componentes del formulario si
	 * <i>target</i> es diferente de null {@link AjaxRequestTarget}
	 * 
	 * @param target
	 *            - El componente que dispara el evento. {@link AjaxRequestTarget}
	 *            . Puede ser null
	 */
	private void onAddNewSearchTermType(AjaxRequestTarget target) {
		AddSearchTermsSpecializedForm search = genericModel.getObject();
		addNewSearchField(search);
		// The selection is cleared so the drop-down returns to empty and the same type can be
		// chosen again.
		search.setNewSearchTerm(null);
		// Update the form components (the select choice, repeated form fields and the button)
		ajaxUpdateComponent(target, multipleComponentViewPanel);
		ajaxUpdateComponent(target, filterButton);
		ajaxUpdateComponent(target, searchTermTypeChoice);
	}

	/**
	 * Agrega a la petición el {@link SearchTerm}
	 * seleccionado en {@link AddSearchTermsSpecializedForm}
	 * 
	 * @param search
	 */
	private void addNewSearchField(AddSearchTermsSpecializedForm search) {
		QueryDef currentQueryTerms = search.getQueryTerms();

		SearchTerm newSearchTerm = search.getNewSearchTerm();
		log.debug("addNewSearchField: {}", newSearchTerm);
		currentQueryTerms.getSearchTerms().add(newSearchTerm);
		// Called after the add so the SCHEMA_TABLE term takes the path shown in its field again
		// before the panel is rebuilt.
		keepSchemaTableValueAfterIncludingNewField(currentQueryTerms);
	}

	/**
	 * Actualiza el componente {@link Component} recibido si
	 * <i>target</i> no es null.
	 */
	private void ajaxUpdateComponent(AjaxRequestTarget target, Component component) {
		if (null != target) {
			target.addComponent(component);
		}
	}

	/**
	 * Certifica que el campo de tipo SCHEMA_TABLE  mantiene 
	 * el valor del path seleccionado.
	 */
	private void keepSchemaTableValueAfterIncludingNewField(QueryDef queryTerms) {
		List<Component> componentsInPanel = multipleComponentViewPanel
				.getCurrentFormFieldsInPanel();
		// Only the first SchemaTableSearchFieldContainer is used; the break stops after it.
		for (Component component : componentsInPanel) {
			if (!(component instanceof SchemaTableSearchFieldContainer)) {
				continue;
			}
			SchemaTableSearchFieldContainer schemaTable = (SchemaTableSearchFieldContainer) component;
			List<SearchTerm> terms = queryTerms.getSearchTerms();
			for (SearchTerm searchTerm : terms) {
				// Every SCHEMA_TABLE term gets the same path from that one container.
				if (searchTerm.getKey().equals(SearchTermType.SCHEMA_TABLE)) {
					searchTerm.setValue(schemaTable.getTargetField().getSuperiorLevelPath());
				}
			}
			break;
		}
	}

	@Override
	public QueryDef getQueryDef() {
		/*
		 * Create a local copy to avoid modify the model
		 * when call removeNullValues method.
		 */
		QueryDef queryDefCopy = genericModel.getObject().getQueryTerms().makeCopy();
		// Terms whose value is still null are dropped from the copy only, so the empty fields stay
		// in the form.
		return queryDefCopy.removeNullValues();
	}
}
