/*
 * Builds the form fields for editing one monograph portal and its nested configuration. Most
 * fields bind by property path through the CompoundPropertyModel that wraps the portal DTO. The
 * root field keeps its own model and copies the chosen node's id back into the configuration. One
 * repeated block is shown per search configuration, each with a paged table of its
 * SearchFieldConfiguration entries read live from that configuration's fields list. Add, view,
 * edit and delete open a modal panel or confirmation dialog, change the list in place and repaint
 * the table over Ajax. Editing controls are visible only in EDIT or NEW mode.
 */
package es.ralranor.dgpc.opac.web.monographPortal.edit;

import es.ralranor.dgpc.opac.service.SchemaTableService;
import es.ralranor.dgpc.opac.service.dto.FixedSearchDTO;
import es.ralranor.dgpc.opac.service.dto.MonographPortalDTO;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.dgpc.opac.type.CustomSearchFieldDefinition;
import es.ralranor.dgpc.opac.type.MonographPortalSearchConfiguration;
import es.ralranor.dgpc.opac.type.SearchFieldConfiguration;
import es.ralranor.dgpc.opac.web.components.browse.schemaTable.SchemaTableField;
import es.ralranor.dgpc.opac.web.monographPortal.modalPanel.MonographPortalModalPanel;
import es.ralranor.dgpc.opac.web.search.CurrentParentSearcher;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.utils.Assert;
import es.ralranor.utils.converters.JsonConverter;
import es.ralranor.utils.converters.JsonConverterException;
import es.ralranor.web.wicket.components.modal.ConfirmationDialogPanel;
import es.ralranor.web.wicket.components.modal.FakeModalWindow;
import es.ralranor.web.wicket.components.modal.IModalWindowContainer;
import es.ralranor.web.wicket.components.modal.ModalWindowContainerLocator;
import es.ralranor.web.wicket.components.table.BaseDataTable;
import es.ralranor.web.wicket.components.table.util.AbstractEntitiesProvider;
import es.ralranor.web.wicket.entity.components.AjaxEntityTableEditLink;
import es.ralranor.web.wicket.entity.components.EntityTableEditLink;
import es.ralranor.web.wicket.template.FormMode;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxLink;
import org.apache.wicket.extensions.markup.html.repeater.data.grid.ICellPopulator;
import org.apache.wicket.extensions.markup.html.repeater.data.table.AbstractColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.ISortableDataProvider;
import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.CheckBox;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.model.StringResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.convert.IConverter;
import org.apache.wicket.validation.validator.StringValidator;
import org.elbetor.opac.web.widgets.FixedSearchDropDownChoice;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MonographPortalFieldsPanel extends Panel {

	private static final long serialVersionUID = 1L;

	/**
	 * The raw portal model is kept beside the compound model, so nested code can reach the DTO and
	 * its configuration directly.
	 */
	private final IModel<MonographPortalDTO> model;

	private static final Logger log = LoggerFactory.getLogger(MonographPortalFieldsPanel.class);

	@SpringBean
	private OPACSettings opacSettings;

	@SpringBean
	private SchemaTableService schemaTableService;

	/**
	 * Constructor for the MonographPortalFieldsPanel
	 *
	 * @param id
	 * @param model
	 * @param form
	 */
	public MonographPortalFieldsPanel(String id, IModel<MonographPortalDTO> model, Form<MonographPortalDTO> form, FormMode formMode) {
		// The CompoundPropertyModel lets children whose ids are property paths, such as "title" or
		// "configuration.skin", bind to the DTO without explicit models.
		super(id, new CompoundPropertyModel<MonographPortalDTO>(model));

		Assert.argumentNotNull(form, "form");
		Assert.argumentNotNull(formMode, "formMode");

		this.model = model;

		// campo 'title'
		FormComponent<String> titleField = new TextField("title").setRequired(true);
		// Wicket uses this label model in the SimpleFormComponentLabel and in the "required"
		// validation message for the title.
		titleField.setLabel(new ResourceModel("monographPortalFieldsPanel.title"));

		// The feedback border shows validation messages for the field it wraps, for example a
		// missing title.
		Component feedback = new FormComponentFeedbackBorder("titleBorder").add(titleField);

		add(feedback);
		add(new SimpleFormComponentLabel("titleLabel", titleField));

		// campo 'desc'
		Label shortDescLabel = new Label("shortDescLabel", new ResourceModel("monographPortalFieldsPanel.shortDesc"));
		add(shortDescLabel);

		FormComponent<String> descField = new TextField("shortDesc");
		// The short description may hold at most 8 characters. A 9-character entry fails
		// validation and is reported inside descBorder.
		descField.add(new StringValidator.MaximumLengthValidator(8));

		feedback = new FormComponentFeedbackBorder("descBorder").add(descField);

		add(feedback);

		// campo 'root'
		createRootSchemaTable();

		// campo 'Mostrar tabla Cdu'
		Label showClassificationTableLabel = new Label("showClassificationTableLabel", new ResourceModel("monographPortalFieldsPanel.showClassificationTable"));
		add(showClassificationTableLabel);

		// The dotted id resolves through the DTO's configuration object to its
		// showClassificationTable property.
		FormComponent<Boolean> showClassificationTableField = new CheckBox("configuration.showClassificationTable");
		feedback = new FormComponentFeedbackBorder("showClassificationTableBorder").add(showClassificationTableField);
		add(feedback);

		// campo 'fixedSearch'
		createFixedSearchDropDown();

		// campo 'skin'
		Label skinLabel = new Label("skinLabel", new ResourceModel("monographPortalFieldsPanel.skin"));
		add(skinLabel);

		FormComponent<String> skinField = new TextField("configuration.skin");
		feedback = new FormComponentFeedbackBorder("skinBorder").add(skinField);
		add(feedback);


		// campo 'url Logo izquierdo'
		Label urlLogoLeftLabel = new Label("urlLogoLeftLabel", new ResourceModel("monographPortalFieldsPanel.urlLogoLeft"));
		add(urlLogoLeftLabel);

		FormComponent<String> urlLogoLeftField = new TextField("configuration.urlLogoLeft");
		feedback = new FormComponentFeedbackBorder("urlLogoLeftBorder").add(urlLogoLeftField);
		add(feedback);


		// campo 'link Logo izquierdo'
		Label linkLogoLeftLabel = new Label("linkLogoLeftLabel", new ResourceModel("monographPortalFieldsPanel.linkLogoLeft"));
		add(linkLogoLeftLabel);

		FormComponent<String> linkLogoLeftField = new TextField("configuration.linkLogoLeft");
		feedback = new FormComponentFeedbackBorder("linkLogoLeftBorder").add(linkLogoLeftField);
		add(feedback);


		// campo 'url Logo derecho'
		Label urlLogoRightLabel = new Label("urlLogoRightLabel", new ResourceModel("monographPortalFieldsPanel.urlLogoRight"));
		add(urlLogoRightLabel);

		FormComponent<String> urlLogoRightField = new TextField("configuration.urlLogoRight");
		feedback = new FormComponentFeedbackBorder("urlLogoRightBorder").add(urlLogoRightField);
		add(feedback);


		// campo 'link Logo derecho'
		Label linkLogoRightLabel = new Label("linkLogoRightLabel", new ResourceModel("monographPortalFieldsPanel.linkLogoRight"));
		add(linkLogoRightLabel);

		FormComponent<String> linkLogoRightField = new TextField("configuration.linkLogoRight");
		feedback = new FormComponentFeedbackBorder("linkLogoRightBorder").add(linkLogoRightField);
		add(feedback);


		// campo 'campos de búsqueda personalizados'
		Label customSearchFieldsLabel = new Label("customSearchFieldsLabel", new ResourceModel("monographPortalFieldsPanel.customSearchFields"));
		add(customSearchFieldsLabel);

		// The anonymous subclass overrides getConverter, so the text box shows and parses the
		// configuration's custom search field list as JSON instead of using Wicket's default
		// converter.
		FormComponent<String> customSearchFieldsField =
			new TextField<String>("configuration.customSearchFields") {
				@Override
				public IConverter getConverter(Class<?> type) {
					return new CustomSearchFieldsDefinitionJsonConverter();
				}
			};

		feedback = new FormComponentFeedbackBorder("customSearchFieldsBorder").add(customSearchFieldsField);
		add(feedback);


		// formMode decides whether add, edit and delete controls appear in each search
		// configuration block.
		createSearchConfiguration(formMode);
	}

	/**
	 * Create 'root' SchemaTableField
	 */
	private void createRootSchemaTable() {
		// The field works with a SchemaTableDTO, while configuration.root holds only an Integer
		// id. The field therefore gets an explicit model, and changes are copied back by id.
		SchemaTableField schemaTableField = new SchemaTableField("root") {

			@Override
			protected boolean useSchemaTableNavBrowsePanel() {
				return true;
			}

			@Override
			protected void onModelChanged() {
				SchemaTableDTO schemaTable = (SchemaTableDTO) getDefaultModelObject();
				if (schemaTable != null) {
					model.getObject().getConfiguration().setRoot(schemaTable.getIdItem());
				}
			}
		};

		Label rootLabel = new Label("rootLabel", new ResourceModel("monographPortalFieldsPanel.root"));
		add(rootLabel);


		// For example, a configuration root of 42 loads schema table 42 through the service, so
		// the field starts with that node selected. With no root id the field starts empty.
		schemaTableField.setModel(new Model(getRootNode()));

		Component feedback = new FormComponentFeedbackBorder("rootBorder").add(schemaTableField);

		add(feedback);
	}

	/**
	 * @return Return SchemaTableDTO from Monograph root
	 */
	private SchemaTableDTO getRootNode() {
		// Reads the configuration directly, so the DTO must already carry a configuration object
		// when the panel is built.
		Integer rootNode = model.getObject().getConfiguration().getRoot();

		return rootNode != null ? schemaTableService.getById(rootNode) : null;
	}

	private void createFixedSearchDropDown() {
		// The field is bound explicitly to the DTO's fixedSearch property through the raw model.
		// The raw cast adapts FixedSearchDropDownChoice to the typed variable.
		DropDownChoice<FixedSearchDTO> fixedSearchDropDown = (DropDownChoice) new FixedSearchDropDownChoice("fixedSearch", new PropertyModel(model, "fixedSearch"));

		fixedSearchDropDown.setLabel(new ResourceModel("monographPortalFieldsPanel.fixedSearch"));
		fixedSearchDropDown.setEnabled(true);
		// Being required, the form will not validate until a fixed search is chosen.
		fixedSearchDropDown.setRequired(true);

		Component feedback = new FormComponentFeedbackBorder("fixedSearchBorder").add(fixedSearchDropDown);

		add(feedback);

		add(new SimpleFormComponentLabel("fixedSearchLabel", fixedSearchDropDown));
	}

	private void createSearchConfiguration(final FormMode formMode) {
		// The ListView renders one item per entry of configuration.searchConfiguration. The list
		// is read through the PropertyModel on each render.
		IModel<List<MonographPortalSearchConfiguration>> configurationModel = new PropertyModel(model, "configuration.searchConfiguration");

		ListView<MonographPortalSearchConfiguration> listView =
			new ListView<MonographPortalSearchConfiguration>("searchConfiguration", configurationModel) {

			@Override
			protected IModel<MonographPortalSearchConfiguration> getListItemModel(
				IModel<? extends List<MonographPortalSearchConfiguration>> listViewModel, int index) {
				return new CompoundPropertyModel<MonographPortalSearchConfiguration>(
					super.getListItemModel(listViewModel, index)
				);
			}

			@Override
			@SuppressWarnings("unchecked")
			protected void populateItem(final ListItem<MonographPortalSearchConfiguration> item) {
				final MonographPortalSearchConfiguration monographPortalSearchConfiguration = item.getModelObject();

				// texto con el motor de búsqueda (simple, avanzada)
				Label searchEngine = new Label("searchPageId", new ResourceModel("monographPortalFieldsPanel." + monographPortalSearchConfiguration.getSearchPageId()));
				item.add(searchEngine);

				// Rows come from this configuration's fields list through newDataProvider, paged
				// by the OPAC rows-per-page setting.
				final BaseDataTable<SearchFieldConfiguration> dataTableFieldsSearch = new BaseDataTable<SearchFieldConfiguration>(
					"tableFieldsSearch",
					createColumns(monographPortalSearchConfiguration, formMode),
					newDataProvider(monographPortalSearchConfiguration),
					opacSettings.getRowsPerPage()
				);

				item.add(dataTableFieldsSearch);

				AjaxLink<Void> ajaxLink = new AjaxLink<Void>("addNewFieldSearch") {

					@Override
					public void onClick(AjaxRequestTarget target) {

						// A new entry starts with an empty settings map. It joins the fields list
						// only in the OK callback, so cancelling the modal leaves the list
						// unchanged.
						final SearchFieldConfiguration searchFieldConfiguration = new SearchFieldConfiguration();

						searchFieldConfiguration.setSettings(new HashMap<String, Object>());

						final Model<SearchFieldConfiguration> model = Model.of(searchFieldConfiguration);

						showMonographPortalModalEditPanel(
							target, model, monographPortalSearchConfiguration, FormMode.NEW,
							new ICallback() {
								public void onOKClick() {
									// Appends the object held by the modal's model, so any changes
									// the modal made to it are kept.
									monographPortalSearchConfiguration.getFieldsList().add(model.getObject());
								}
							},
							dataTableFieldsSearch
						);
					}
				};

				// The add link is hidden unless the form is in EDIT or NEW mode.
				ajaxLink.setVisible(isEditableForm(formMode));
				item.add(ajaxLink);
				ajaxLink.add (new Label("addFieldSearch", new ResourceModel("monographPortalFieldsPanel.addFields")));

				// Campo ajaxIndicatorId
				item.add(new Label("ajaxIndicatorIdLabel", new ResourceModel("monographPortalFieldsPanel.ajaxIndicatorId")));

				// The id resolves against the item's compound model, so the field edits this
				// search configuration's ajaxIndicatorId.
				FormComponent<String> ajaxIndicatorIdField = new TextField("ajaxIndicatorId");

				item.add(ajaxIndicatorIdField);

				Component feedback = new FormComponentFeedbackBorder("ajaxIndicatorIdBorder").add(ajaxIndicatorIdField);

				item.add(feedback);
			}
        };
        add(listView);
	}

	private IColumn<SearchFieldConfiguration>[] createColumns(
		final MonographPortalSearchConfiguration monographPortalSearchConfiguration,
		final FormMode formMode) {
		// There are three columns: the field id with its localised name, the settings rendered as
		// JSON, and the row action links.
		return new IColumn[] {
			new PropertyColumn<SearchFieldConfiguration>(
				new ResourceModel("monographPortalFieldsPanel.fieldsId"),
				null, "id"
			) {

				@Override
				public void populateItem(Item<ICellPopulator<SearchFieldConfiguration>> item,
					String componentId, IModel<SearchFieldConfiguration> rowModel) {
					String IdField = rowModel.getObject().getId();

					// For example, id "title" shows the text of resource "searchFields.title"
					// followed by " - title".
					String field = getString("searchFields." + IdField);

					item.add(new Label(componentId, field.concat(" - ").concat(IdField)));
				}
			},
			new PropertyColumn<SearchFieldConfiguration>(
				new ResourceModel("monographPortalFieldsPanel.fieldsSettings"),
				null
			) {

				@Override
				public void populateItem(Item<ICellPopulator<SearchFieldConfiguration>> item,
					String componentId, IModel<SearchFieldConfiguration> rowModel) {
					SearchFieldConfiguration searchFieldConfiguration = rowModel.getObject();

					try {
						// The settings map is serialised to JSON for display. A conversion failure
						// is logged and shown as an empty cell, so the rest of the table still
						// renders.
						item.add(new Label(componentId, JsonConverter.toJson(searchFieldConfiguration.getSettings())));
					} catch (JsonConverterException e) {
						log.warn("Error processing Settings to JSON", e);
						item.add(new Label(componentId, Model.of("")));
					}
				}
			},
			new AbstractColumn<SearchFieldConfiguration> (Model.of("")){

				private static final long serialVersionUID = 1L;

				@Override
				public void populateItem(final Item<ICellPopulator<SearchFieldConfiguration>> cellItem, String componentId,
						final IModel<SearchFieldConfiguration> rowModel) {

					// Outputting a markup id lets this cell be re-rendered through Ajax after a
					// delete.
					cellItem.setOutputMarkupId(true);

					EntityTableEditLink.EntityTableEditLinkSettings entityTableEditLinkSettings =
						new EntityTableEditLink.EntityTableEditLinkSettings();

					// The link gets an empty model because each action reaches the row through the
					// captured rowModel instead.
					AjaxEntityTableEditLink ajaxEntityTableEditLink = new AjaxEntityTableEditLink(componentId, new Model(), entityTableEditLinkSettings) {
						private static final long serialVersionUID = 1L;

						@Override
						public void onViewClick(AjaxRequestTarget target) {
							// View and edit pass no callback, so OK only repaints the table found
							// above this cell and closes the modal.
							showMonographPortalModalEditPanel(
								target, rowModel, monographPortalSearchConfiguration, FormMode.VIEW, null,
								searchBaseDataTable(cellItem.getParent())
							);
						}

						@Override
						public void onEditClick(AjaxRequestTarget target) {
							showMonographPortalModalEditPanel(
								target, rowModel, monographPortalSearchConfiguration, FormMode.EDIT, null,
								searchBaseDataTable(cellItem.getParent())
							);
						}

						@Override
						public void onDeleteClick(AjaxRequestTarget target) {
							final ConfirmationDialogPanel confirmationDialogPanel = new ConfirmationDialogPanel() {

								@Override
								public void onConfirm(AjaxRequestTarget target) {
									// The row object is removed from the configuration's list. The
									// data provider then reports the shorter list on the repaint
									// that follows.
									monographPortalSearchConfiguration.getFieldsList().remove(rowModel.getObject());

									target.addComponent(cellItem);
									target.addComponent(searchBaseDataTable(cellItem.getParent()));
								}
							};

							// The dialog title and message come from panel resources, and the
							// dialog is shown against this cell.
							String title= getString("monographPortalFieldsPanel.deleteFieldSearch");
							String message= getString("monographPortalFieldsPanel.deleteFieldSearchConfirmation");
							confirmationDialogPanel.show(target, title, message, cellItem);
						}
					};

					ajaxEntityTableEditLink.setVisible(isEditableForm(formMode));
					cellItem.add(ajaxEntityTableEditLink);
				}
			}
		};
	}

	private boolean isEditableForm(final FormMode formMode) {
		// Returns true only for EDIT or NEW.
		return formMode.is(FormMode.EDIT, FormMode.NEW);
	}

	/**
	 * @param container
	 * @return BaseDataTable that contains {@code container}
	 */
	private BaseDataTable<SearchFieldConfiguration> searchBaseDataTable(MarkupContainer container) {
		// The cell's parent is passed in because the table is located from an inner container
		// rather than held in a field.
		return new CurrentParentSearcher().search(container, BaseDataTable.class);
	}

	/*
	 * Return AbstractEntitiesProvider
	 */
	private ISortableDataProvider<SearchFieldConfiguration> newDataProvider(final MonographPortalSearchConfiguration monographPortalSearchConfiguration) {

		// Sorting arguments are ignored, and rows keep the fields list's own order. Every call
		// reads the live list, so additions and deletions show on the next render.
		return new AbstractEntitiesProvider<SearchFieldConfiguration>() {

			private static final long serialVersionUID = 1L;

			@Override
			public Iterator<SearchFieldConfiguration> iterator(
				String orderBy, boolean isAscending, int first, int count) {
				// Returns the slice [first, first + count), so count must not run past size(). For
				// example, 12 entries with first 10 need a count of at most 2.
				return getList().subList(first, first + count).iterator();
			}

			@Override
			public int size() {
				return getList().size();
			}

			private List<SearchFieldConfiguration> getList() {
				return monographPortalSearchConfiguration.getFieldsList();
			}
		};

	}

	/**
	 * Show ModalEditPanel for MonographPortalSearchConfiguration
	 *
	 * @param target
	 * @param model
	 * @param monographPortalSearchConfiguration
	 * @param formMode
	 * @param callback
	 * @param baseDataTable
	 */
	private void showMonographPortalModalEditPanel(
		final AjaxRequestTarget target,
		final IModel<SearchFieldConfiguration> model,
		final MonographPortalSearchConfiguration monographPortalSearchConfiguration,
		final FormMode formMode,
		final ICallback callback,
		final BaseDataTable<SearchFieldConfiguration> baseDataTable) {

		// The modal takes over the slot of the modal container located from this panel, replacing
		// whatever component held it, and is then shown.
		final IModalWindowContainer modalWindowContainer = ModalWindowContainerLocator.get(this);

		final FakeModalWindow modalWindow = new FakeModalWindow(modalWindowContainer.getModalWindowContainerId());

		MonographPortalModalPanel monographPortalModalPanel =
			new MonographPortalModalPanel(
				modalWindow.getContentId(),
				model,
				monographPortalSearchConfiguration,
				formMode
			) {
				@Override
				protected void onOKClick(AjaxRequestTarget target, Form<?> form,FormMode formMode) {

					// The callback is null for view and edit. For a new entry it appends the
					// object before the table repaint.
					if ( null != callback)
						callback.onOKClick();

					// Both the table repaint and the modal close are added to the same Ajax
					// response.
					target.addComponent(baseDataTable);
					modalWindow.close(target);
				}

				@Override
				protected void onCancelClick(AjaxRequestTarget target, Form<?> form) {
					modalWindow.close(target);
				}
			};

		modalWindow.setContent(monographPortalModalPanel);

		modalWindowContainer.getModalWindowContainer().replaceWith(modalWindow);
		modalWindow.show(target);
	}

	/**
	 * CallBack on listeners events
	 */
	private static interface ICallback extends Serializable {

		/**
		 * onOKClick listener
		 */
		void onOKClick();
	}

	/**
	 * customSearchFields definition json Converter
	 */
	private class CustomSearchFieldsDefinitionJsonConverter implements IConverter {

		@Override
		public Object convertToObject(final String value, final Locale locale) {
			try {
				// Parses a JSON array into a list of CustomSearchFieldDefinition objects.
				return JsonConverter.listFromJson(value, CustomSearchFieldDefinition.class);
			} catch (JsonConverterException e) {
				// On unparsable JSON, an error message is added to the panel and the input is
				// logged. null is returned instead of throwing.
				error(new StringResourceModel(
					"MonographPortalModalPanel.settings.errorParseStringToJson",
					MonographPortalFieldsPanel.this, null
				).getString());
				log.warn("Error processing String to JSON: " + value, e);
				return null;
			}
		}

		@Override
		public String convertToString(Object value, Locale locale) {
			try {
				return JsonConverter.toJson(value);
			} catch (Exception e) {
				// A serialisation failure while rendering is rethrown as a WicketRuntimeException,
				// which ends the current request with an error.
				throw new WicketRuntimeException("Error convert JSON to String", e);
			}
		}
	}
}
