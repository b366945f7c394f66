/*
 * Runs a modal panel where the user browses a classification schema table one level at a time and
 * picks a single node. A breadcrumb bar holds the path being browsed. Activating a crumb sets
 * idEntityParent and clears the name filter, and the inner data provider then counts and fetches
 * that parent's descendants through the schema table service. The provider applies the name
 * filter, the excluded description level and any extra search terms. Each row has a radio bound to
 * the schemaTable field, and a link that moves one level down. On select, the chosen node, or the
 * last crumb's node if nothing was chosen, becomes the panel's model object, and the listed
 * components are re-rendered.
 */
package es.ralranor.dgpc.opac.web.components.browse.schemaTable;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.sengine.exceptions.SyntaxErrorException;
import es.ralranor.dgpc.opac.sengine.exceptions.TooManyResultsException;
import es.ralranor.dgpc.opac.service.ItemService;
import es.ralranor.dgpc.opac.service.SchemaTableService;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.dgpc.opac.web.Services;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.components.DescriptionLevelLabel;
import es.ralranor.dgpc.opac.web.results.refine.AddSearchTermSpecialized;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.dgpc.opac.web.settings.OpacWebSettingProperty;
import es.ralranor.web.wicket.components.breadcrumb.AjaxBreadCrumbBar;
import es.ralranor.web.wicket.components.modal.ModalSelectContentPanel;
import es.ralranor.web.wicket.components.table.BaseDataTable;
import es.ralranor.web.wicket.components.table.MessageToolbar;
import es.ralranor.web.wicket.components.table.TooManyResultsToolbar;
import es.ralranor.web.wicket.components.table.columns.RadioColumn;
import es.ralranor.web.wicket.components.table.filter.FilterForm;
import es.ralranor.web.wicket.components.table.filter.GoAndClearFilter;
import es.ralranor.web.wicket.components.table.filter.TextFilteredPropertyColumn;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxFallbackLink;
import org.apache.wicket.ajax.markup.html.form.AjaxButton;
import org.apache.wicket.extensions.breadcrumb.IBreadCrumbParticipant;
import org.apache.wicket.extensions.markup.html.repeater.data.sort.ISortState;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.ISortableDataProvider;
import org.apache.wicket.extensions.markup.html.repeater.data.table.NoRecordsToolbar;
import org.apache.wicket.extensions.markup.html.repeater.data.table.filter.FilteredAbstractColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.filter.IFilterStateLocator;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.Radio;
import org.apache.wicket.markup.html.form.RadioGroup;
import org.apache.wicket.markup.html.panel.EmptyPanel;
import org.apache.wicket.markup.html.panel.Fragment;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.core.settings.NubaSetting;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SchemaTableNavBrowsePanel extends ModalSelectContentPanel<SchemaTableDTO> {
	protected static final Logger log = LoggerFactory.getLogger(SchemaTableNavBrowsePanel.class);

	@SpringBean
	private SchemaTableService schemaTableService;

	@SpringBean(name = "itemService")
	private ItemService itemService;

	@SpringBean
	private OPACSettings opacSettings;

	@SpringBean
	private NubaSetting nubaSetting;

	/**
	 * Parent whose descendants the table lists; null means the root level. The breadcrumb
	 * participants write it and the data provider reads it on every count and fetch.
	 */
	private Integer idEntityParent;
	private EntitiesDataProvider dataProvider;
	private AjaxBreadCrumbBar breadCrumbBar;
	private BaseDataTable dt;

	/**
	 * Written by the provider's size() and read by the message and no-records toolbars, so it
	 * reflects the last count.
	 */
	private boolean isSyntaxErrorSearch;
	/**
	 * Target of the radio selection through a PropertyModel on the name "schemaTable", so renaming
	 * the field breaks the radio binding. It can also be preset by setSelectedSchemaTableDTO.
	 */
	private SchemaTableDTO schemaTable;
	/**
	 * Row to keep out of the selection. The radio column compares it with getIdItem, and the label
	 * column compares it with getIdEntity.
	 */
	private Integer skipIdEntity;
	/**
	 * Short description level passed to the service filter as excludeShortDescription on every
	 * count and fetch.
	 */
	private final IModel<String> excludeThisDescriptionLevelAndBelow;
	/**
	 * May be null; when present, each component is added to the Ajax target after a selection.
	 */
	private ArrayList<Component> componentsToBeUpdated;
	private static final long serialVersionUID = 2219538873859377585L;

	public SchemaTableNavBrowsePanel(String id, IModel<SchemaTableDTO> model, ArrayList<Component> componentsToBeUpdated) {
		// Uses "PI" as the excluded description level when none is given.
		this(id, model, new Model<String>("PI"), componentsToBeUpdated);
	}

	public SchemaTableNavBrowsePanel(String id, IModel<SchemaTableDTO> model,
			IModel<String> excludeThisDescriptionLevelAndBelow,
			ArrayList<Component> componentsToBeUpdated) {
		super(id, model, true);
		this.componentsToBeUpdated = componentsToBeUpdated;
		this.excludeThisDescriptionLevelAndBelow = excludeThisDescriptionLevelAndBelow;

		// Radio Selector
		final PropertyModel<SchemaTableDTO> radioModel = new PropertyModel<SchemaTableDTO>(this,
				"schemaTable");

		// Shares radioModel with the radio column, so checking a row writes the row's DTO into
		// schemaTable.
		RadioGroup radioGroup = new RadioGroup("radioGroup", radioModel);

		// Table
		IColumn[] columns = new IColumn[] { new RadioColumn(radioModel) {
			private static final long serialVersionUID = 1L;

			@Override
			protected Serializable getModelObjectToken(IModel rowModel) {
				// The radio's value is the row DTO itself, which is what lands in schemaTable.
				return (Serializable) rowModel.getObject();
			}

			@Override
			protected void customizeRadio(Radio r, IModel rowModel) {
				final SchemaTableDTO schemaTableDTO = (SchemaTableDTO) rowModel.getObject();
				// The skipped row is shown but its radio is disabled.
				if (schemaTableDTO.getIdItem().equals(skipIdEntity)) {
					r.setEnabled(false);
				}
				// Matches on idItem rather than on the object, so a node chosen earlier still
				// shows as checked after rows are fetched again as new instances.
				if (radioModel.getObject() != null) {
					if (((SchemaTableDTO) radioModel.getObject()).getIdItem().equals(
							schemaTableDTO.getIdItem())) {
						radioGroup.setModelObject(schemaTableDTO);
					}
				}
			}
		}, new TextFilteredPropertyColumn(new Model<String>("Clasificación"), "nameLevel") {
			private static final long serialVersionUID = 1L;

			@Override
			public void populateItem(Item cellItem, String componentId, final IModel model) {
				// The fragment markup "labelFragment" must exist in this panel's markup, because
				// the panel is passed as the markup provider.
				Fragment frg = new Fragment(componentId, "labelFragment", SchemaTableNavBrowsePanel.this);

				cellItem.add(frg);
				frg.add(new DescriptionLevelLabel("levelDescription", new PropertyModel(model, "shortDescriptionLevel")));

				AjaxFallbackLink link = new AjaxFallbackLink("link") {
					private static final long serialVersionUID = 1L;

					public void onClick(AjaxRequestTarget target) {
						final SchemaTableDTO schemaTableDTO = (SchemaTableDTO) model.getObject();
						// Adding a crumb for the clicked node triggers its onActivate, which makes
						// that node the new parent, so the table shows its descendants.
						breadCrumbBar.setActive(new CurrentBreadCrumbParticipant(schemaTableDTO));
						if (target != null) {
							// Target is null on a non-Ajax fallback request. Otherwise the bar's
							// parent needs a markup id so it can be redrawn with the new crumb and
							// the new rows.
							breadCrumbBar.getParent().setOutputMarkupId(true);
							target.addComponent(breadCrumbBar.getParent());
						}
					}
				};
				frg.add(link);

				IModel labelModel = createLabelModel(model);

				Label label = new Label("label", labelModel);
				// With a name filter active, the link text is the full path, so matches found at
				// different depths can be told apart. For example, a node C under A > B reads "A >
				// B > C".
				link.add(dataProvider.getSchemaTableTitle() == null ? label : createLabelWithPath((SchemaTableDTO) model.getObject()));

				Label label2 = new Label("label2", labelModel);
				frg.add(label2);
				// The skipped row loses its link, so it can't be browsed into, and shows the plain
				// label2 instead.
				if (((SchemaTableDTO) model.getObject()).getIdEntity().equals(skipIdEntity)) {
					link.setEnabled(false).setVisible(false);
					label.setEnabled(false).setVisible(false);
				} else {
					label2.setEnabled(false).setVisible(false);
				}
			}
		}, createActionsColumn() };

		// Column callbacks use dataProvider only when rows render, so creating it after the
		// columns array still works.
		dataProvider = new EntitiesDataProvider();
		final IFilterStateLocator filterStateLocator = dataProvider;
		final FilterForm filterForm = new FilterForm("filter-form", filterStateLocator) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void onSubmit() {
				// Goes back to the first page on a filter submit, so a smaller result set is not
				// viewed from a page past its end.
				dt.setCurrentPage(0);
			}
		};

		getSelectPanelContainer().add(filterForm);

		// The setting picks between the specialized search-term filter and the plain per-column
		// text filter; only one of the two is active.
		boolean filterSpecialized = nubaSetting.getValueAsBoolean(OpacWebSettingProperty.IS_SCHEMA_TABLE_NAV_FILTER_SPECIALIZED_ENABLED);
		addSchemaFilterComponent(filterForm, filterSpecialized);

		filterForm.add(new Label("breadCrumbBarLabel", "Cuadro clasificación:"));

		breadCrumbBar = new AjaxBreadCrumbBar("breadCrumbBar", filterForm) {
			private static final long serialVersionUID = 1L;

			@Override
			protected String getSeparatorMarkup() {
				return "> ";
			}

			// The current (last) crumb is shown as text, not as a link.
			protected boolean getEnableLinkToCurrent() {
				return false;
			};
		};
		filterForm.add(breadCrumbBar);

		BaseDataTable.Settings settings = new BaseDataTable.Settings();
		// The table is tied to the filter form only in plain mode. The state locator is always set
		// so the nameLevel column filter has a state to edit.
		if (!filterSpecialized) {
			settings.setFilterForm(filterForm);
		}
		settings.setFilterStateLocator(filterStateLocator);
		settings.setNoRecordsToolbar(false);

		dt = new BaseDataTable("table", columns, dataProvider,
				opacSettings.getPopupPersonRows(), settings);
		// Bottom toolbars: too-many-results, syntax error message, then no-records.
		dt.addBottomToolbar(new TooManyResultsToolbar(dt));
		dt.addBottomToolbar(new MessageToolbar(dt, new ResourceModel("syntaxErrorSearch")) {
			private static final long serialVersionUID = 1L;

			public boolean isVisible() {
				return SchemaTableNavBrowsePanel.this.isSyntaxErrorSearch;
			}
		});
		dt.addBottomToolbar(new NoRecordsToolbar(dt) {
			private static final long serialVersionUID = 1L;

			public boolean isVisible() {
				// Hidden when there is a syntax error, so only the error message shows for an
				// empty result.
				return dt.getRowCount() == 0 && !isSyntaxErrorSearch;
			}
		});

		filterForm.add(radioGroup);
		radioGroup.add(dt);

		// Starts at the root: the null-node crumb sets idEntityParent to null.
		breadCrumbBar.setActive(new CurrentBreadCrumbParticipant(null));
	}

	private void addSchemaFilterComponent(final FilterForm filterForm, boolean filterSpecialized) {
		final QueryDef queryDef = new QueryDef();
		// Starts the specialized filter with a single empty any-term line.
		queryDef.add(SearchTermType.ANY_TERM, "");

		final AddSearchTermSpecialized addSearchTermSpecialized = new AddSearchTermSpecialized(
				"addSearchTerms", new Model<QueryDef>(queryDef));
		filterForm.add(addSearchTermSpecialized);

		filterForm.add(new AjaxButton("searchButton") {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isVisible() {
				return filterSpecialized;
			}

			@Override
			protected void onSubmit(AjaxRequestTarget target, Form<?> form) {
				QueryDef queryDef = addSearchTermSpecialized.getQueryDef();
				// Copies the entered terms into the provider, so the next count and fetch include
				// them; redrawing the form refreshes the table.
				dataProvider.setTerms(queryDef.getSearchTerms());
				target.addComponent(filterForm);
			}
		});

		addSearchTermSpecialized.setVisible(filterSpecialized);
	}

	/**
	 * Rebuilds the breadcrumb path for the given node before storing it as the selection. Each
	 * node the item service returns for its entity id is activated in turn, so the last one
	 * becomes the browsed parent. For example, a returned list [A, B] gives Raíz > A > B, with the
	 * table listing B's descendants.
	 */
	public void setSelectedSchemaTableDTO(SchemaTableDTO schemaTableDTO) {
		// Clears the old path first, so crumbs from an earlier browse are not kept.
		breadCrumbBar.allBreadCrumbParticipants().clear();
		breadCrumbBar.setActive(new CurrentBreadCrumbParticipant(null));
		if (schemaTableDTO != null && schemaTableDTO.getIdEntity() != null) {
			List<SchemaTableDTO> schemaTableList = itemService.getSchemaTable(schemaTableDTO.getIdEntity());
			for (SchemaTableDTO schemaTableDTOx : schemaTableList) {
				breadCrumbBar.setActive(new CurrentBreadCrumbParticipant(schemaTableDTOx));
			}
		}
		this.schemaTable = schemaTableDTO;
	}

	private class CurrentBreadCrumbParticipant implements IBreadCrumbParticipant {
		private final SchemaTableDTO schemaTableDTO;

		private static final long serialVersionUID = -2546729453069390521L;

		public CurrentBreadCrumbParticipant(SchemaTableDTO schemaTableDTO) {
			this.schemaTableDTO = schemaTableDTO;
		}

		public String getTitle() {
			// A crumb for a null node is the root and is titled "Raíz".
			return schemaTableDTO == null ? "Raíz" : schemaTableDTO.getNameLevel();
		}

		public Component getComponent() {
			return SchemaTableNavBrowsePanel.this;
		}

		public void onActivate(IBreadCrumbParticipant previous) {
			// Each activation, including going back to an earlier crumb, sets the parent and
			// replaces the filter state with an empty DTO, so a name filter typed at one level
			// does not carry over to another.
			idEntityParent = schemaTableDTO == null ? null : schemaTableDTO.getIdEntity();
			dataProvider.setFilterState(new SchemaTableDTO());
		}
	}

	/**
	 * Adds a column whose filter cell holds the go and clear buttons and whose data cells stay
	 * empty.
	 */
	private FilteredAbstractColumn createActionsColumn() {
		return new FilteredAbstractColumn(new Model<String>()) {
			private static final long serialVersionUID = 1L;

			public Component getFilter(String componentId,
					org.apache.wicket.extensions.markup.html.repeater.data.table.filter.FilterForm form) {
				GoAndClearFilter filter = new GoAndClearFilter(componentId, form, new ResourceModel(
						"filter"), new ResourceModel("clear"));
				return filter;
			}

			public void populateItem(Item cellItem, String componentId, IModel model) {
				cellItem.add(new EmptyPanel(componentId));
			}
		};
	}

	@Override
	protected void onSelect(AjaxRequestTarget target) {
		// Without a radio choice, the node being browsed (the last crumb) is selected. At the root
		// that crumb holds null, so the model object becomes null. For example, with Raíz > A and
		// no radio checked, A is selected.
		if (schemaTable == null) {
			final List<IBreadCrumbParticipant> breadCrumbParticipantList = breadCrumbBar.allBreadCrumbParticipants();
			final int size = breadCrumbParticipantList.size();
			final CurrentBreadCrumbParticipant currentBreadCrumbParticipant = (CurrentBreadCrumbParticipant) breadCrumbParticipantList.get(size - 1);
			setDefaultModelObject(currentBreadCrumbParticipant.schemaTableDTO);
		} else {
			setDefaultModelObject(schemaTable);
		}
		// The parent's select handling runs after the model object is set, and only then are the
		// extra components added to the target.
		super.onSelect(target);
		if (target != null && componentsToBeUpdated != null) {
			for (Component component : componentsToBeUpdated) {
				target.addComponent(component);
			}
		}
	}

	/**
	 * Muestra la clasificación con la ruta a la raiz
	 */
	private Component createLabelWithPath(SchemaTableDTO schemaTableDTO) {
		// Parents come from the item service by idItem and are joined with " > " before the node's
		// own name. Without an idItem only the node's name is shown.
		StringBuilder stringBuilder = new StringBuilder();
		List<SchemaTableDTO> parentsList = new ArrayList<SchemaTableDTO>();
		Integer idItem = schemaTableDTO.getIdItem();
		if (idItem != null) {
			parentsList = Services.get().getItemService().getSchemaTable(idItem);
		}
		for (SchemaTableDTO parent : parentsList) {
			stringBuilder.append(parent.getNameLevel()).append(" > ");
		}
		stringBuilder.append(schemaTableDTO.getNameLevel());
		return new Label("label", stringBuilder.toString());
	}

	/**
	 * Serves as both the row source and the filter-state holder; its filter state is a
	 * SchemaTableDTO whose nameLevel is the name filter.
	 */
	private final class EntitiesDataProvider implements ISortableDataProvider, IFilterStateLocator {
		private static final long serialVersionUID = 1L;
		private SchemaTableDTO schemaTableDTO;

		private List<SearchTerm> terms;

		private EntitiesDataProvider() {
			this.schemaTableDTO = new SchemaTableDTO();
		}

		public int size() {
			int size = 0;
			// Resets the flag on every count, so an earlier syntax error stops showing once a
			// valid search runs.
			isSyntaxErrorSearch = false;
			try {
				SchemaTableService.Filter filter = SchemaTableService.Filter.by()
						.title(this.getSchemaTableTitle())
						.excludeShortDescription(excludeThisDescriptionLevelAndBelow.getObject());
				filter.withAdditionalTerms(terms);
				size = getSchemaTableService().navCountDescendants(idEntityParent, filter);
			} catch (TooManyResultsException e) {
				// Too many results reports Integer.MAX_VALUE as the count, rather than failing.
				size = Integer.MAX_VALUE;
			} catch (SyntaxErrorException e) {
				size = 0;
				// A syntax error gives an empty table, and the flag makes the message toolbar
				// show.
				isSyntaxErrorSearch = true;
			}

			return size;
		}

		public Iterator iterator(int first, int count) {
			List<SchemaTableDTO> list;
			try {
				SchemaTableService.Filter filter = SchemaTableService.Filter.by()
						.title(this.getSchemaTableTitle())
						.excludeShortDescription(excludeThisDescriptionLevelAndBelow.getObject());
				filter.withAdditionalTerms(terms);
				list = getSchemaTableService().navFindDescendants(idEntityParent, filter, first, count);
			} catch (Exception e) {
				log.error(e.toString(), e);
				list = Collections.emptyList();
			}
			return list.iterator();
		}

		public IModel model(Object object) {
			// Each row model holds the DTO directly, which the radio column then uses as its
			// token.
			return new Model((Serializable) object);
		}

		public void detach() {
		}

		public ISortState getSortState() {
			// Sorting is not supported: there is no sort state, and setting one is ignored.
			return null;
		}

		public void setSortState(ISortState state) {
		}

		public Object getFilterState() {
			return this.schemaTableDTO;
		}

		public void setFilterState(Object state) {
			this.schemaTableDTO = ((SchemaTableDTO) state);
		}

		private String getSchemaTableTitle() {
			// A null filter state means no name filter.
			if (null == this.schemaTableDTO) {
				return null;
			}

			return this.schemaTableDTO.getNameLevel();
		}

		public List<SearchTerm> getTerms() {
			return terms;
		}

		public void setTerms(List<SearchTerm> terms) {
			this.terms = terms;
		}
	}

	/**
	 * Protected accessor through which the provider reaches the injected service.
	 */
	protected SchemaTableService getSchemaTableService() {
		return this.schemaTableService;
	}

	public Integer getSkipIdEntity() {
		return skipIdEntity;
	}

	public void setSkipIdEntity(Integer skipIdEntity) {
		this.skipIdEntity = skipIdEntity;
	}

}
