/*
 * Builds an abstract Wicket panel for creating or editing an item description (ItemDTO) on top of
 * BaseEntityEditPanel, with a report wizard that starts hidden. The constructor reads the model
 * and settings, builds the reports container, then adds an anonymous edit panel whose hooks do
 * four jobs: load or initialise the item, build the fields panel from a form definition, bind
 * authorities and clean the MARC record before saving, and navigate afterwards. Two fields are
 * shared across these hooks. searchTerms is read when leaving the form and replaced after a new
 * item is saved. selectedEditorsForCopy is handed to DescriptionFormFields and later read by
 * copyValues. Subclasses supply only the entity name.
 */
package es.ralranor.dgpc.desar.web.descriptions;

import es.ralranor.dgpc.desar.service.FormService;
import es.ralranor.dgpc.desar.service.ItemEditServiceException;
import es.ralranor.dgpc.desar.service.ItemHierarchyService;
import es.ralranor.dgpc.desar.service.ItemService;
import es.ralranor.dgpc.desar.service.dto.FormDTO;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.desar.type.FormType;
import es.ralranor.dgpc.desar.web.action.DESARAction;
import es.ralranor.dgpc.desar.web.action.request.DescriptionItemActionRequest;
import es.ralranor.dgpc.desar.web.session.DESARSession;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.QueryDefActionRequest;
import es.ralranor.dgpc.opac.web.action.request.ResultsActionRequest;
import es.ralranor.dgpc.opac.web.query.QueryBuilder;
import es.ralranor.dgpc.opac.web.reports.report.ISADCompletoReportModel;
import es.ralranor.dgpc.opac.web.reports.report.dosierprensa.DosierPrensaReportModel;
import es.ralranor.dgpc.opac.web.user.ResultsDefaultSorting;
import es.ralranor.service.IEntityService;
import es.ralranor.service.ServiceException;
import es.ralranor.service.dto.IEntityDTO;
import es.ralranor.web.wicket.components.modal.ConfirmationDialogPanel;
import es.ralranor.web.wicket.entity.components.edit.BaseEntityEditPanel;
import es.ralranor.web.wicket.reports.ReportModel;
import es.ralranor.web.wicket.reports.components.ReportWizardPanel;
import es.ralranor.web.wicket.template.BasePanelForm;
import es.ralranor.web.wicket.template.FormMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.panel.EmptyPanel;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.marc4j.utils.MarcRecord;
import org.elbetor.authorities.service.IAuthorityService;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.core.settings.NUBASettingProperty;
import org.elbetor.core.settings.NubaSetting;
import org.elbetor.web.widgets.interfaces.IDESARCopyEditor;
import org.elbetor.web.widgets.interfaces.IDESARDecoratorEditor;
import org.elbetor.web.widgets.interfaces.IDESAREditor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses supply only the entity name; the whole component tree is built in the constructor.
 */
public abstract class DescriptionFormEditMainPanel extends Panel {
	private static final Logger log = LoggerFactory.getLogger(DescriptionFormEditMainPanel.class);
	private static final long serialVersionUID = 1L;

	@SpringBean
	private ItemService itemService;

	/**
	 * Looked up by bean name, unlike the other injected fields, which are resolved by type.
	 */
	@SpringBean(name = "desar.formService")
	private FormService formService;	
	
	@SpringBean
	private IAuthorityService authorityService;
	
	@SpringBean
	private ItemHierarchyService itemHierarchyService;
	

	@SpringBean
	private NubaSetting nubaSetting;
	
	/**
	 * Supplies the user's default sort order, which addOrderTermsAndGetResultsPage puts on the
	 * query.
	 */
	@SpringBean
	ResultsDefaultSorting resultsDefaultSorting;
	
	//List of editors checked for copy
	private final Map<Component, IModel<ItemDTO>> selectedEditorsForCopy = new HashMap<Component, IModel<ItemDTO>>();
	
	/**
	 * Starts as the model's query and is replaced after a new item is saved. It is used both for
	 * the results page and for the request of the next new item.
	 */
	private QueryDef searchTerms;
	
	private ReportWizardPanel reportWizard;
	
	/**
	 * Outputs its markup id, which Wicket needs in order to repaint it in an Ajax response.
	 */
	private WebMarkupContainer reportsContainer;
	
	
	/**
	 * Returned by the edit panel's getHumanEntityName.
	 */
	public abstract String getDescriptionFormHumanEntityName();

	/**
	 * Constructor
	 * @param id identificador del componente
	 * @param model
	 * @param descriptionFormSettings
	 */	
	public DescriptionFormEditMainPanel(String id, IModel<DescriptionFormEditModel> model, 
			final DescriptionFormEditSettings descriptionFormSettings) {
		super(id, model);
		
		// Values are copied into final locals because the anonymous edit panel below reads them in
		// its hooks, long after this constructor has returned.
		final DescriptionFormEditModel descriptionFormModel = model.getObject();
		this.searchTerms = descriptionFormModel.getSearchTerms();
				
		final Integer idItem = descriptionFormModel.getIdItem();
		final FormMode formMode = descriptionFormSettings.getFormMode();
		final Integer page = descriptionFormSettings.getPage();
		final String viewMode = descriptionFormSettings.getViewMode();
		final boolean showRefinePanel = descriptionFormSettings.isShowRefinePanel();
		final Integer copiedFromIdItem = descriptionFormSettings.getCopiedFromIdItem();
		final boolean selectAllFieldsByDefault = descriptionFormSettings.isSelectAllFieldsByDefault();
		
		// The reports are built for the same idItem the form edits.
		createReportsPanelAndAddToPanel(idItem, descriptionFormSettings.isShowDosierPrensaReport());
		
		// No help page, an "OK and new" button, a head panel only if requested, and the form
		// repainted by Ajax when validation fails.
		BasePanelForm.Settings settings = new BasePanelForm.Settings()
			.hasHelpPage(false)
			.hasOkAnNewButton(true)
			.hasHeadPanel(descriptionFormSettings.isShowHeadPanel())
			.ajaxFormRefreshOnError(true);
		
		// idItem decides in newEntityModel between loading a stored item and starting a new one;
		// the overrides below adapt loading, saving, error messages and navigation.
		BaseEntityEditPanel<ItemDTO> editForm = new BaseEntityEditPanel<ItemDTO>("entityEditForm", 
			idItem, formMode, settings) {
			private Panel fieldsPanel;
			
			private static final long serialVersionUID = 1L;

			public String getHumanEntityName() {
				return getDescriptionFormHumanEntityName();
			}

			public IEntityService<ItemDTO> getEntityService() {
				return (IEntityService<ItemDTO>)getItemService();
			}

			private ItemService getItemService() {
				return itemService;
			}

			@SuppressWarnings("unchecked")
			public Panel newFieldsPanel(String id, IModel<ItemDTO> model) {
				// Kept in fieldsPanel so onBeforeHandleEntity can reach it before saving. When no
				// form definition exists this is an EmptyPanel, and that step is skipped.
				fieldsPanel = createDescriptionItemFormPanel(id, model, getForm(), formMode, copiedFromIdItem, 
						selectAllFieldsByDefault);
				return fieldsPanel;
			}
			
			@Override
			protected void onNavigateAfterOKAndNewClick(ItemDTO previousSavedEntityDTO) {
				// After "OK and new", a fresh item is initialised and filled from the saved one.
				// The edit page then opens in NEW mode with the same query, page and view mode,
				// and with the saved item's id as copy source.
				log.debug("onNavigateAfterOKAndNewClick() - Saved entity:{}", previousSavedEntityDTO);
				ItemDTO newItemDTO = getItemService().initNewEntity();
				// Must run while the current form's editors still exist, since copyValues visits
				// them to read what the user ticked.
				copyValues(previousSavedEntityDTO, newItemDTO);
				DescriptionItemActionRequest descriptionRequest =  new DescriptionItemActionRequest(null, 
						FormMode.NEW, searchTerms);
				descriptionRequest.setItem(newItemDTO);
				descriptionRequest.setPage(page);
				descriptionRequest.setViewMode(viewMode);
				// If the receiving page passes this id on as copiedFromIdItem, newEntityModel uses
				// the prepared item carried by the request instead of initialising another.
				descriptionRequest.setCopiedFromItem(previousSavedEntityDTO.getIdEntity());
				setResponsePage(Director.get().getResponsePage(DESARAction.EDIT_DESCRIPTION, descriptionRequest));
			}
			
			@Override
			protected ItemDTO onHandleEntity(ItemDTO itemDTO, FormMode formMode) {
				// Authorities are bound before the base class handles the entity, so they are part
				// of what gets saved.
				authorityService.bindRelatedAuthoritiesToItem(itemDTO);				
				ItemDTO handledEntity = (ItemDTO)super.onHandleEntity(itemDTO, formMode);
				// For a new item, the query becomes a fresh one with a single ITEM term holding
				// the new id, so returning to results shows that item. In edit mode the previous
				// query is kept.
				if (formMode.isNew()) {
					Integer newIdItem = handledEntity.getIdEntity();
					searchTerms = QueryBuilder.build();
					searchTerms = searchTerms.add(SearchTermType.ITEM, newIdItem.toString());
				}
				return handledEntity;
			}

			public Page newTablePage() {
				// Uses searchTerms as it stands now, which after saving a new item is the
				// single-item query built in onHandleEntity.
				return addOrderTermsAndGetResultsPage(page, viewMode, showRefinePanel, idItem);
			}

			public Page newEditHelpPage() {
				// Matches hasHelpPage(false) in the settings.
				return null;
			}
			
			protected IModel<ItemDTO> newEntityModel(Integer idEntity) {
				Model<ItemDTO> descriptionModel = new Model<ItemDTO>();
				// There are three cases. With no id and no copy source, the item is freshly
				// initialised. With no id but a copy source, the item comes from the panel's
				// model. With an id, the stored item is loaded.
				if (idEntity == null) {
					if (copiedFromIdItem == null) {
						descriptionModel.setObject(getItemService().initNewEntity());
					} else {
						descriptionModel.setObject(descriptionFormModel.getItem());
					}
				} else {
					descriptionModel.setObject(getItemService().getItem(idEntity));
				}
				// Applied to the item whatever case produced it. For new items the logged id is
				// null.
				if (nubaSetting.getValueAsBoolean(NUBASettingProperty.IS_ITEM_HIERARCHY_RESOLVER_ENABLED)) {
					log.debug("Unresolving item#"+idEntity);
					itemHierarchyService.unresolve(descriptionModel.getObject());
				}
				return descriptionModel;
			}

			private void copyValues(Serializable src, Serializable dst) {
				log.debug("copyValues() - start - Copiando valores a la nueva descripción");
				log.debug("copyValues() - src={}", src);
				// Only IDESAREditor components are visited, and only those with a map entry whose
				// value is true are acted on. Copy editors copy from src to dst, decorator editors
				// are ignored, and any other editor is just logged as unsupported.
				getForm().visitChildren(IDESAREditor.class, new Component.IVisitor<Component>() {
					public Object component(Component component) {
						IModel res = selectedEditorsForCopy.get(component);

						if (res != null) {
							boolean isMarkedForCopy = (Boolean) res.getObject();
							if (isMarkedForCopy) {
								if (component instanceof IDESARCopyEditor) {
									log.debug("Copiando valores del editor {}", component.getClass());
									IDESARCopyEditor copyEditor = (IDESARCopyEditor) component;
									copyEditor.copyValue(src, dst);									
									// Skips the children of an editor that was copied, so editors
									// nested inside it are not copied a second time.
									return Component.IVisitor.CONTINUE_TRAVERSAL_BUT_DONT_GO_DEEPER;
								} else if (component instanceof IDESARDecoratorEditor) {
									// nothing to do								
								} else {
									log.warn("Editor {} no soporta la copia de valores", component.getClass());
								}
							}
						}
						return Component.IVisitor.CONTINUE_TRAVERSAL;
					}
				});
				  // Archive, form and visibility are always carried over, whatever was ticked.
				  // Both arguments must be ItemDTO instances, or these casts fail.
				  ItemDTO srcItem = (ItemDTO)src;
				  ItemDTO dstItem = (ItemDTO)dst;
				  dstItem.setArchive(srcItem.getArchive());
				  dstItem.setForm(srcItem.getForm());
				  dstItem.setVisibility(srcItem.getVisibility());
				log.debug("copyValues() - dst={}", dst);
				log.debug("copyValues() - end");
			}
			
			@Override
			protected void onBeforeHandleEntity(IEntityDTO entityDTO, FormMode formMode) {
				log.debug("onBeforeHandleEntity() - entityDTO={}", entityDTO);
				// Defaults are filled only when the fields panel is a DescriptionFormFields, not
				// the EmptyPanel fallback. The boolean results of this step and the MARC cleanup
				// below only decide whether a debug line is logged.
				if ((fieldsPanel instanceof DescriptionFormFields)) {
					// El cleaning ya se hace por separado en este paso
					if (((DescriptionFormFields) fieldsPanel).setDefaultValuesToEmptyFields()) {
						log.debug("onBeforeHandleEntity() - default values to empty fields" +
							" entityDTO={}", entityDTO);						
					}
				}				
				ItemDTO itemDTO = (ItemDTO) entityDTO;
				// Removes empty data fields from the item's MARC record before it is handed on for
				// saving.
				if (MarcRecord.cleanEmptyDataFields(itemDTO.getMarcRecord())) {
					log.debug("onBeforeHandleEntity() - Cleaned entityDTO={}", entityDTO);					
				}
				
			}
			
			@Override
			protected ConfirmationDialogPanel.Action getConfirmationDialogAction(ServiceException e) {
				// A duplicated-signature error gets an OK/Cancel dialog instead of the base
				// class's action.
				if (isSignatureDuplicatedException(e)) {
					return ConfirmationDialogPanel.Action.OK_CANCEL;
				} else {
					return super.getConfirmationDialogAction(e);
				}
			}
			
			@Override
			protected String getServiceExceptionResourceKey(ServiceException ex, FormMode formMode) {
				//En las excepciones del servicio, si estamos en modo editar, derivamos al mensaje
				//de modo edicion.
				if (formMode == FormMode.EDIT) {
					// In EDIT mode the message key is the exception's key plus ".edit", e.g.
					// "item.error" becomes "item.error.edit". Other modes use the base class's
					// key.
					return ex.getResourceKey() + ".edit";
				} else {
					return super.getServiceExceptionResourceKey(ex, formMode);					
				}
			}
			
			/**
			 * Indica si la excepcion es de la signatura duplicada.
			 */
			private boolean isSignatureDuplicatedException(ServiceException e) {
				// Both checks must hold: a different ServiceException carrying the same key does
				// not count.
				return (e instanceof ItemEditServiceException) && 
					e.getResourceKey().equals(ItemEditServiceException.Cause.ITEM_SERVICE_ANOTHER_ITEM_WITH_SAME_SIGNATURE.getResourceKey());
			}
		};
		
		add(editForm);
	}
	

	/**
	 * The full ISAD report is always offered, and the press-dossier report only when requested.
	 * The wizard starts hidden inside a container that stays visible, and getReportWizardPanel and
	 * getReportsContainer expose both.
	 */
	private void createReportsPanelAndAddToPanel(Integer idItem, boolean showDosierPrensaReport) {
		//=== reports panel
		reportsContainer = new WebMarkupContainer("reportsContainer");
		reportsContainer.setOutputMarkupId(true);
		add(reportsContainer);

		List<ReportModel<?>> reports = new LinkedList<ReportModel<?>>();
		reports.add(new ISADCompletoReportModel(idItem));
		
		if (showDosierPrensaReport) {
			reports.add(new DosierPrensaReportModel(idItem));
		}
		
		reportWizard = new ReportWizardPanel("reports", Model.of("Informes"), reports, new LinkedList<ReportModel<?>>(), null);
		
		reportsContainer.add(reportWizard.setVisible(false));
	}


	public ReportWizardPanel getReportWizardPanel() {
		return reportWizard;
	}
	
	
	public WebMarkupContainer getReportsContainer() {
		return reportsContainer;
	}
	
	
	/**
	 * Mutates the model's item in place, filling a missing form and archive before the fields
	 * panel is built from the item's form.
	 */
	public Panel createDescriptionItemFormPanel(String id, IModel<ItemDTO> model, Form formPage, FormMode formMode, 
			final Integer copiedFromIdItem, final boolean selectAllFieldsByDefault) {
		if (log.isDebugEnabled()) {
			log.debug("newFieldsPanel(String, IModel) - start");
		}
		ItemDTO itemDTO = model.getObject();
		// The form default reads the session's current archive, not the item's, so the session
		// must have a current archive when the item has no form.
		addDefaultFormToItemIfNotExists(itemDTO);
		addArchiveInSessionToItemIfNotExists(itemDTO);
		return createDescriptionPanel(id, model, formPage, formMode, itemDTO.getForm(), copiedFromIdItem,
				selectAllFieldsByDefault); 
	}
	

	/**
	 * Crea el panel con los campos de la descripcion a partir de una definicion de formulario.
	 * 
	 * @param id id de componente
	 * @param model modelo de la descripcion
	 * @param formPage formulario que contiene este panel
	 * @param formMode modo del formulario
	 * @param editForm definicion del formulario
	 * @param copiedFromIdItem descripcion de la que se copian los valores
	 * @param selectAllFieldsByDefault indica si se seleccionan todos los campos por defecto
	 * @return panel resultante
	 * 
	 */
	private Panel createDescriptionPanel(String id, IModel<ItemDTO> model, Form formPage, FormMode formMode, 
			FormDTO editForm, final Integer copiedFromIdItem, boolean selectAllFieldsByDefault) {

		// With no form definition there is nothing to build fields from, so an empty panel fills
		// the slot and the error is logged.
		if (null != editForm) {
			return new DescriptionFormFields(id, model, 
					new DescriptionFormFields.DescriptionFormFieldsSettings(editForm, formPage, selectedEditorsForCopy, formMode,
							copiedFromIdItem, selectAllFieldsByDefault));
		} else {
			log.error("newFieldsPanel(String, IModel) - No se podido obtener una definición de formularios.");
			return createEmptyPanel(id);
		}
	}			
	
	private void addArchiveInSessionToItemIfNotExists(ItemDTO itemDTO) {
		// Only fills the archive when it is absent. An archive already set, such as one copied by
		// copyValues, is kept.
		if (itemDTO.getArchive() == null) {
			ArchiveDTO archive = DESARSession.get().getCurrentArchive();
			itemDTO.setArchive(archive);
			if (log.isDebugEnabled()) {
				log.debug("newFieldsPanel(String, IModel) - newFieldsPanel(String, IModel) - Asumido Archivo {}", archive);
			}
		}
	}


	private void addDefaultFormToItemIfNotExists(ItemDTO itemDTO) {
		// Only runs when the item has no form, which is the case for freshly initialised items
		// that were not copied.
		if (itemDTO.getForm() == null) {
			itemDTO.setForm(getFirstDefinedForm(DESARSession.get().getCurrentArchive().getIdArchive()));
			if (log.isDebugEnabled()) {
				log.debug("newFieldsPanel(String, IModel) - Asumido formulario {}", itemDTO.getForm());
			}
		}
	}
	
	
	private Panel createEmptyPanel(String id) {
		return new EmptyPanel(id);
	}	
		

	private FormDTO getFirstDefinedForm(Integer idArchive) {
		log.debug("Searching Forms of type {} active in archive {}", FormType.DESCRIPTION, idArchive);
		// Lookup is by form type only; idArchive appears in the log messages but does not narrow
		// the result.
		List<FormDTO> forms = formService.getFormsListByType(FormType.DESCRIPTION);
		// Takes the first form in the service's list. When the list is empty it returns null,
		// which makes createDescriptionPanel fall back to an EmptyPanel.
		if (forms.size() > 0){
			return forms.get(0);
		} else {
			log.error("No hay formularios definidos para el archivo: {}", idArchive);
			return null;
		}
	}
	


	/**
	 * Agrega los terminos de la ordenacion definida por defecto para el usuario y genera
	 * el Page con los resultados de la busqueda actual.
	 * @param page pagina actual de los resultados
	 * @param viewMode modo de visualizacion de los resultados
	 * @param showRefinePanel indica si se debe mostrar el panel con los terminos refinados
	 * @param idItem identificador del entity
	 * @return el page a visualizar
	 */	
	@SuppressWarnings("unchecked")
	public Page addOrderTermsAndGetResultsPage(Integer page, String viewMode, boolean showRefinePanel, Integer idItem) {
		//Obtenemos la ordenacion por defecto del usuario y la agregamos a los terminos de busqueda
		List<SearchTermOrderBy> orderTerms = (List<SearchTermOrderBy>)resultsDefaultSorting.load();
		// A null stored sorting becomes an empty list, so setOrderBy never receives null.
		if (orderTerms == null) {
			orderTerms = new ArrayList<SearchTermOrderBy>(0);
		}

		// With no query there are no results to return to, so the user goes to the simple search
		// with an empty query. searchTerms keeps that empty query afterwards.
		if (searchTerms == null) {
			searchTerms = QueryBuilder.build();
			QueryDefActionRequest queryRequest =  new QueryDefActionRequest(searchTerms);
			return Director.get().getResponsePage(OPACAction.SIMPLE_SEARCH, queryRequest);
			
		} else {
			// The order is set on the shared query object itself, so it remains in searchTerms for
			// later requests from this panel.
			searchTerms.setOrderBy(orderTerms);
			
			// Construir request
			ResultsActionRequest resultsActionRequest =  ResultsActionRequest.builder(searchTerms)
				.page(page)
				.viewMode(viewMode)
				.showRefinePanel(showRefinePanel)
				.idItem(idItem)
				.build();
			
			return Director.get().getResponsePage(OPACAction.SHOW_RESULTS, resultsActionRequest);			
		}
	}
	

	/**
	 * Carries either an id to load or a ready item, plus the query to return to. newEntityModel
	 * reads item only when there is no id and a copy source is set.
	 */
	public static final class DescriptionFormEditModel implements Serializable {
		private static final long serialVersionUID = 7268239168908755066L;
		private ItemDTO item;
		private Integer idItem;		
		private QueryDef searchTerms;

		
		/**
		 * Leaves item null, for loading by id or starting a new item.
		 */
		public DescriptionFormEditModel(Integer idItem, QueryDef searchTerms) {
			this(null, idItem, searchTerms);
		}

		
		public DescriptionFormEditModel(ItemDTO item, Integer idItem, QueryDef searchTerms) {			
			this.item = item;
			this.idItem = idItem;
			this.searchTerms = searchTerms;
		}
		
		public ItemDTO getItem() {
			return item;
		}
		
		public void setItem(ItemDTO item) {
			this.item = item;
		}
		
		public Integer getIdItem() {
			return idItem;
		}
		
		public void setIdItem(Integer idItem) {
			this.idItem = idItem;
		}
		
		public QueryDef getSearchTerms() {
			return searchTerms;
		}
		
		public void setSearchTerms(QueryDef searchTerms) {
			this.searchTerms = searchTerms;
		}


		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("DescriptionFormEditModel [item=");
			builder.append(item);
			builder.append(", idItem=");
			builder.append(idItem);
			builder.append("]");
			return builder.toString();
		}
	}

	/**
	 * Read only in the panel constructor, which copies its values into final locals, so changing a
	 * settings object afterwards does not affect a panel already built.
	 */
	public static final class DescriptionFormEditSettings {
		private FormMode formMode;
		private Integer page;
		private String viewMode;
		private boolean showRefinePanel;
		private boolean showHeadPanel;
		private boolean showDosierPrensaReport;
		private Integer copiedFromIdItem;
		private boolean selectAllFieldsByDefault;
		
		/**
		 * Constructor
		 */
		public DescriptionFormEditSettings(FormMode formMode, Integer page, String viewMode, Integer copiedFromIdItem) {
			// showHeadPanel, the dossier report and select-all default to true here;
			// showRefinePanel stays false until set.
			this.formMode = formMode;
			this.page = page;
			this.viewMode = viewMode;
			this.showHeadPanel = true;
			this.showDosierPrensaReport = true;
			this.copiedFromIdItem = copiedFromIdItem;
			this.selectAllFieldsByDefault = true;
		}


		/**
		 * Constructor
		 */
		public DescriptionFormEditSettings(FormMode formMode, Integer page, String viewMode, boolean showHeadPanel, Integer copiedFromIdItem) {
			// Same defaults as the other constructor, except that showHeadPanel is given by the
			// caller.
			this.formMode = formMode;
			this.page = page;
			this.viewMode = viewMode;
			this.showHeadPanel = showHeadPanel;
			this.showDosierPrensaReport = true;
			this.copiedFromIdItem = copiedFromIdItem;
			this.selectAllFieldsByDefault = true;
		}


		public FormMode getFormMode() {
			return formMode;
		}


		public void setFormMode(FormMode formMode) {
			this.formMode = formMode;
		}


		public Integer getPage() {
			return page;
		}


		public void setPage(Integer page) {
			this.page = page;
		}


		public String getViewMode() {
			return viewMode;
		}


		public void setViewMode(String viewMode) {
			this.viewMode = viewMode;
		}


		public boolean isShowRefinePanel() {
			return showRefinePanel;
		}


		public void setShowRefinePanel(boolean showRefinePanel) {
			this.showRefinePanel = showRefinePanel;
		}


		public boolean isShowHeadPanel() {
			return showHeadPanel;
		}


		public void setShowHeadPanel(boolean showHeadPanel) {
			this.showHeadPanel = showHeadPanel;
		}


		public boolean isShowDosierPrensaReport() {
			return showDosierPrensaReport;
		}


		public void setShowDosierPrensaReport(boolean showDosierPrensaReport) {
			this.showDosierPrensaReport = showDosierPrensaReport;
		}

		
		public Integer getCopiedFromIdItem() {
			return copiedFromIdItem;
		}

		
		public void setCopiedFromIdItem(Integer copiedFromIdItem) {
			this.copiedFromIdItem = copiedFromIdItem;
		}

		
		public boolean isSelectAllFieldsByDefault() {
			return selectAllFieldsByDefault;
		}

		
		public void setSelectAllFieldsByDefault(boolean selectAllFieldsByDefault) {
			this.selectAllFieldsByDefault = selectAllFieldsByDefault;
		}


		@Override
		public String toString() {
			// Includes every settings field, unlike the model's toString.
			StringBuilder builder = new StringBuilder();
			builder.append("DescriptionFormEditSettings [formMode=");
			builder.append(formMode);
			builder.append(", page=");
			builder.append(page);
			builder.append(", viewMode=");
			builder.append(viewMode);
			builder.append(", showRefinePanel=");
			builder.append(showRefinePanel);
			builder.append(", showHeadPanel=");
			builder.append(showHeadPanel);
			builder.append(", showDosierPrensaReport=");
			builder.append(showDosierPrensaReport);
			builder.append(", copiedFromIdItem=");
			builder.append(copiedFromIdItem);
			builder.append(", selectAllFieldsByDefault=");
			builder.append(selectAllFieldsByDefault);
			builder.append("]");
			return builder.toString();
		}
		
	}
	
}
