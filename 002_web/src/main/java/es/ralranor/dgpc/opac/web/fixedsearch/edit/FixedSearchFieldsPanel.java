/*
 * Builds the editing fragment for one FixedSearchDTO. It has title, enabled and type fields, and
 * two tables that show the DTO's fixedTerms and fixedConditions lists. The panel model wraps the
 * DTO in a CompoundPropertyModel, so form components with the ids "title", "enabled" and "type"
 * bind to the DTO properties of the same name. Each table reads its list live from the DTO through
 * a shared provider factory. Row links open a modal in view or edit mode, or delete the row after
 * confirmation. The add links create a fresh DTO and append it to the list only when the modal's
 * OK is pressed. Every handler then repaints the affected table.
 */
package es.ralranor.dgpc.opac.web.fixedsearch.edit;

import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.dto.FixedSearchConditionDTO;
import es.ralranor.dgpc.opac.service.dto.FixedSearchDTO;
import es.ralranor.dgpc.opac.service.dto.FixedTermDTO;
import es.ralranor.dgpc.opac.type.FixedSearchType;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.utils.Assert;
import es.ralranor.web.wicket.components.modal.ConfirmationDialogPanel;
import es.ralranor.web.wicket.components.modal.FakeModalWindow;
import es.ralranor.web.wicket.components.modal.IModalWindowContainer;
import es.ralranor.web.wicket.components.modal.ModalWindowContainerLocator;
import es.ralranor.web.wicket.components.table.BaseDataTable;
import es.ralranor.web.wicket.components.table.columns.TruncatedPropertyColumn;
import es.ralranor.web.wicket.components.table.util.AbstractEntitiesProvider;
import es.ralranor.web.wicket.entity.components.AjaxEntityTableEditLink;
import es.ralranor.web.wicket.entity.components.EntityTableEditLink;
import es.ralranor.web.wicket.template.FormMode;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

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
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses must implement isEnabledVisible. The panel relies on being placed inside a component
 * tree where ModalWindowContainerLocator can find a modal container.
 */
public abstract class FixedSearchFieldsPanel extends Panel{

	private static final long serialVersionUID = 1L;

    /**
     * Used only for trace output of the current DTO during rendering and model access.
     */
    private static final Logger log = LoggerFactory.getLogger(FixedSearchFieldsPanel.class);
    
    /****   Injected *******/
	@SpringBean private OPACSettings opacSettings;

	/****   Instance variables *******/
    private BaseDataTable dataTableFixedTerms;
    /**
     * The two tables are held in fields so the AJAX handlers can add them to the request target
     * and repaint them after an add, edit or delete.
     */
    private BaseDataTable dataTableConditions;    
    
	private DropDownChoice<FixedSearchType> FixedSearchTypeDropDown;
	    
	
	
    /******* Constructor *******/

	
    public FixedSearchFieldsPanel(String id, IModel<FixedSearchDTO> model, Form form, FormMode formMode) {
        // The compound model makes child component ids resolve as property paths on the
        // FixedSearchDTO.
        super(id, new CompoundPropertyModel(model));
        
        // Both arguments are rejected up front when null. formMode later decides link visibility
        // and row permissions.
        Assert.requireNonNull(form, "form");
        Assert.requireNonNull(formMode, "formMode");

        
        // Title
        FormComponent<String> titleField  =  new TextField<String>("title"). setRequired(true);
        titleField.setLabel(new ResourceModel("FixedSearchFieldsPanel.Title"));
        // The feedback border shows validation messages for the field it wraps.
        add(new FormComponentFeedbackBorder("titleBorder").add(titleField));

        // The label's text comes from the field's label model, so the resource key is declared in
        // one place.
        SimpleFormComponentLabel titleLabel = new SimpleFormComponentLabel("titleLabel", titleField);
        add(titleLabel);
        
        
        // Enabled
        FormComponent<Boolean> enabledField  = new CheckBox("enabled");
        enabledField.setLabel(new ResourceModel("FixedSearchFieldsPanel.Enabled") );
        add(new FormComponentFeedbackBorder("enabledBorder").add(enabledField));

        SimpleFormComponentLabel enabledLabel = new SimpleFormComponentLabel("enabledLabel", enabledField);
        add(enabledLabel);
        
        
        //Type
        createTypeFieldAndAddToPanel();
         
     // ListDTO of fixedTerms Table
		dataTableFixedTerms = new BaseDataTable("tableFixedTerms", 
				createColumns(formMode), 
				newDataProvider("fixedTerms"), 
				opacSettings.getRowsPerPage()){
			@Override
			protected void onBeforeRender() {
				super.onBeforeRender();
				// Logs the DTO as it stands just before each render of this table.
				log.trace("dataTableFixedTerms.onBeforeRender():  {}",  getMainModelFixedSearchDTO());
			}			
			
		};
		add(dataTableFixedTerms);

		// ListDTO of fixedConditions Table
		dataTableConditions = new BaseDataTable("tableConditions", 
				createColumnsCond(formMode), 
				newDataProvider("fixedConditions"), 
				opacSettings.getRowsPerPage()){
			@Override
			protected void onBeforeRender() {
				super.onBeforeRender();
				log.trace("dataTableConditions.onBeforeRender():  {}",  getMainModelFixedSearchDTO());
			}			
		};
		add(dataTableConditions);

		
		
		// addNewTerms link
		createAddNewTermsLink(formMode);
		
		// addNewConditions link
		createAddNewConditionsLink(formMode);
	
    }

    /**
     * The choices are every FixedSearchType constant, in declaration order. The field is not
     * marked required, so the type may stay null. A null type later opens the free-text term
     * modal, because SEARCH_ENGINE.equals(null) is false.
     */
    private void createTypeFieldAndAddToPanel() {
    	List<? extends FixedSearchType> FixedSearchTypesList = Arrays.asList(FixedSearchType.values());

    	FixedSearchTypeDropDown = new DropDownChoice<FixedSearchType>("type", FixedSearchTypesList);
    	FixedSearchTypeDropDown.setEnabled(true);
    	
    	
        FixedSearchTypeDropDown.setLabel(new ResourceModel("FixedSearchFieldsPanel.Type") );
        add(new FormComponentFeedbackBorder("typeBorder").add(FixedSearchTypeDropDown));
        SimpleFormComponentLabel typeLabel = new SimpleFormComponentLabel("typeLabel", FixedSearchTypeDropDown);
        add(typeLabel);
    }

    
	
	
	
	/**
	 * Reads the panel model on each call instead of caching it, so providers and handlers always
	 * see the current DTO and its current lists.
	 */
	protected FixedSearchDTO getMainModelFixedSearchDTO () {
		FixedSearchDTO fixedSearchDTO = (FixedSearchDTO) getDefaultModelObject();
		log.trace("getMainModelFixedSearchDTO:  {}", fixedSearchDTO);
		return fixedSearchDTO;
	}

	
	// DataProvider: the list property "listName" of the main model
	private ISortableDataProvider newDataProvider(final String listName) {
		
		// The provider holds no copy of the data. Every size or iterator call re-reads the list
		// from the DTO, so additions and removals show on the next render.
		ISortableDataProvider dataProvider = new AbstractEntitiesProvider() {

			private static final long serialVersionUID = 1L;

			@Override
			public Iterator iterator(String orderBy, boolean isAscending, int first, int count) {
				List list = getList();

				// Returns a view of the rows from first up to first + count. For example, with 25
				// items and 10 rows per page, the third page gets first=20 and count=5, which
				// gives items 20 to 24. orderBy and isAscending are not applied, so rows appear in
				// list order.
				return list.subList(first, first + count).iterator();
			}

			@Override
			public int size() {
				return getList().size();
			}

			private List getList() {
				// The PropertyModel evaluates listName on the DTO; for instance, "fixedTerms"
				// resolves through getFixedTerms().
				return (List) new PropertyModel(getMainModelFixedSearchDTO(), listName).getObject();
			}
		};
		
		return dataProvider;
	}
	
    
	/**
	 * Builds the term table columns: search term type, condition, value, and the actions column.
	 */
	private IColumn[] createColumns(final FormMode formMode){
		IColumn[] columns = {
		   	   new PropertyColumn<FixedTermDTO>(new ResourceModel("FixedSearchFieldsPanel.searchTermType"), null, "searchTermType") {
		   		   
					@Override
			   		public void populateItem(final Item<ICellPopulator<FixedTermDTO>> item, 
		    				final String componentId, 
		    				final IModel<FixedTermDTO> rowModel) 
		    		{
			   			String searchTermTypeStr = rowModel.getObject().getSearchTermType();
			   			try {
			   				// valueOf throws IllegalArgumentException when the stored string is
			   				// not a constant name. The catch below then shows the raw string.
			   				SearchTermType searchTermType = SearchTermType.valueOf(searchTermTypeStr);
			   				Label label = new Label(componentId,
								searchTermType.getDescription().concat(" - ").concat(searchTermType.getKey()));
							item.add(label);
			   			}
			   			catch (IllegalArgumentException e) {
			   				Label label = new Label(componentId, searchTermTypeStr);
							item.add(label);			   				  
			   			}
			   		}
			   	   
		   	   },
		   	new TruncatedPropertyColumn(new ResourceModel("FixedSearchFieldsPanel.condition"), null, "condition", 40),
		   	   new TruncatedPropertyColumn(new ResourceModel("FixedSearchFieldsPanel.value"), null, "value", 40),
	    	   new AbstractColumn(new Model("")) {
						private static final long serialVersionUID = 1L;

						// Función populateItem (llamada por wicket) de la columna de editar (View, Edit, Delete)
						@Override
						public void populateItem(final Item cellItem, final String componentId, final IModel rowModel) {
							
							// A new settings object is made for each row cell.
							final EntityTableEditLink.EntityTableEditLinkSettings entityTableEditLinkSettings = new EntityTableEditLink.EntityTableEditLinkSettings();
							// The allowed-operations value depends only on formMode. EDIT and NEW
							// pass 3328 and any other mode passes 0, so every row in a table gets
							// the same operations.
							if(formMode.is(FormMode.EDIT, FormMode.NEW)) {
								entityTableEditLinkSettings.setCrudAllowedOperationsFromRole(3328);
							}
							else {
								entityTableEditLinkSettings.setCrudAllowedOperationsFromRole(0);
							}
							AjaxEntityTableEditLink ajaxEntityTableEditLink = new AjaxEntityTableEditLink(componentId, rowModel, entityTableEditLinkSettings) {
								private static final long serialVersionUID = 1L;
	
								// View and edit pass the row's own model and no callback. The
								// modal edits the list element in place, and OK only repaints the
								// table.
								public void onViewClick(AjaxRequestTarget target) {
									// mostramos el Modal Panel como "VIEW" (solo lectura)
									showFixedTermsModalEditPanel(target, rowModel, FormMode.VIEW);
									}
	
								public void onEditClick(AjaxRequestTarget target) {
									// mostramos el Modal Panel como "EDIT" (lectura/escritura)
									showFixedTermsModalEditPanel(target, rowModel, FormMode.EDIT);
								}
	
								public void onDeleteClick(AjaxRequestTarget target) {
									ConfirmationDialogPanel confirmationDialogPanel = new ConfirmationDialogPanel()	{
										public void onConfirm(AjaxRequestTarget target) {
											// List.remove matches by equals on FixedTermDTO and
											// removes only the first matching element.
											getMainModelFixedSearchDTO().getFixedTerms().remove(rowModel.getObject());
											target.addComponent(dataTableFixedTerms);
										}
									};
									
									String title = 	getString("FixedSearchFieldsPanel.deleteTermFixed");
									String message =getString("FixedSearchFieldsPanel.confirmation");
									
									// The dialog is shown relative to the row's cell and runs
									// onConfirm only if the user confirms.
									confirmationDialogPanel.show(target, title, message, cellItem);	
								}

							};
							cellItem.add(ajaxEntityTableEditLink);
						}
	    	   }
		};
		return columns;
		

   }

	
	
	/**
	 * Builds the condition table columns: condition type, condition value and the same actions
	 * column as the term table.
	 */
	private IColumn[] createColumnsCond(final FormMode formMode){
		IColumn[] columns = {
		   	   new PropertyColumn(new ResourceModel("FixedSearchFieldsPanel.conditionType"), null, "conditionType"),
		   	   new TruncatedPropertyColumn(new ResourceModel("FixedSearchFieldsPanel.condition"), null, "conditionValue", 80),
	    	   new AbstractColumn(new Model("")) {
						private static final long serialVersionUID = 1L;

						// Function populateItem (call by wicket in sequence) of edit column (View, Edit, Delete)
						@Override
						public void populateItem(final Item cellItem, final String componentId, final IModel rowModel) {
							
							final EntityTableEditLink.EntityTableEditLinkSettings entityTableEditLinkSettings = new EntityTableEditLink.EntityTableEditLinkSettings();
							if(formMode.is(FormMode.EDIT, FormMode.NEW)) {
								entityTableEditLinkSettings.setCrudAllowedOperationsFromRole(3328);
							}
							else {
								entityTableEditLinkSettings.setCrudAllowedOperationsFromRole(0);
							}
							AjaxEntityTableEditLink ajaxEntityTableEditLink = new AjaxEntityTableEditLink(componentId, rowModel, entityTableEditLinkSettings) {
								private static final long serialVersionUID = 1L;
	
								public void onViewClick(AjaxRequestTarget target) {
									// show Modal Panel as "VIEW" (only reading mode :)
									showConditionsModalEditPanel(target, rowModel, FormMode.VIEW);
									}
	
								public void onEditClick(AjaxRequestTarget target) {
									// show Modal Panel as "EDIT" (reading/writing mode :)
									showConditionsModalEditPanel(target, rowModel, FormMode.EDIT);
								}
	
								public void onDeleteClick(AjaxRequestTarget target) {
									ConfirmationDialogPanel confirmationDialogPanel = new ConfirmationDialogPanel()	{
										public void onConfirm(AjaxRequestTarget target) {
											// Removes the first condition equal to the row object,
											// then repaints the conditions table.
											getMainModelFixedSearchDTO().getFixedConditions().remove(rowModel.getObject());
											target.addComponent(dataTableConditions);
										}
									};
									
									String title = 	getString("FixedSearchFieldsPanel.deleteCondiciones");
									String message =getString("FixedSearchFieldsPanel.confirmation");
									
									confirmationDialogPanel.show(target, title, message, cellItem);	
								}

							};
							cellItem.add(ajaxEntityTableEditLink);
						}
	    	   }
		};
		return columns;
		

   }
	
	
	
	// Create the link to POP-UP to "add new" for the ListDTO of fixedTerms
	private void createAddNewTermsLink(final FormMode formMode) {
		// Each click creates a new, unattached FixedTermDTO. The callback appends it only on OK,
		// so Cancel leaves the list unchanged.
		AjaxLink<Void> addNewAjaxLink = new AjaxLink<Void>("addNewTerms") {
			public void onClick(AjaxRequestTarget target) {
				// cretae the new FixedTermDTO
				final IModel<FixedTermDTO> model = Model.of(new FixedTermDTO());
				// Always change in mode "NEW"
				showFixedTermsModalEditPanel(target, model, FormMode.NEW, new ICallback() {					
					@Override
					public void onOKClick() {
						getMainModelFixedSearchDTO().getFixedTerms().add(model.getObject());
					}
				});
				}
			};
		// The add link is hidden unless the form is in EDIT or NEW mode.
		addNewAjaxLink.setVisible(formMode.is(FormMode.EDIT, FormMode.NEW));
		this.add(addNewAjaxLink);
		addNewAjaxLink.add(new Label("addTerms", new ResourceModel("FixedSearchFieldsPanel.addTerminos")));		
	}

	// Create the link to POP-UP to "add new" for the ListDTO of fixedConditions

	private void createAddNewConditionsLink(final FormMode formMode) {
		// Works the same way as the term link, but for FixedSearchConditionDTO and the
		// fixedConditions list.
		AjaxLink<Void> addNewAjaxLink = new AjaxLink<Void>("addNewConditions") {
			public void onClick(AjaxRequestTarget target) {
				// cretae the new FixedSearchConditionDTO
				final IModel<FixedSearchConditionDTO> model = Model.of(new FixedSearchConditionDTO());
				// Always change in mode "NEW"
				showConditionsModalEditPanel(target, model, FormMode.NEW, new ICallback() {					
					@Override
					public void onOKClick() {
						getMainModelFixedSearchDTO().getFixedConditions().add(model.getObject());
					}
				});
				}
			};
		// The add link is shown only in EDIT or NEW mode.
		addNewAjaxLink.setVisible(formMode.is(FormMode.EDIT, FormMode.NEW));
		this.add(addNewAjaxLink);
		addNewAjaxLink.add(new Label("addConditions", new ResourceModel("FixedSearchFieldsPanel.addCondiciones")));		
	}
	
	
	
	/******* fixedTerms ********/

	
	/** Show the Modal Panel edicion
	 * @param target AjaxRequestTarget
	 * @param model IModel<FixedTermDTO>
	 * @param formMode FormMode
	 */	
	private void showFixedTermsModalEditPanel(AjaxRequestTarget target, IModel<FixedTermDTO> model, FormMode formMode) {
		// A null callback means OK only repaints the table and closes the modal.
		showFixedTermsModalEditPanel(target, model, formMode, null);
	}
	
	/** Show the Modal Panel edicion
	 * @param target AjaxRequestTarget
	 * @param model IModel<FixedTermDTO>
	 * @param formMode FormMode
	 * @param callback ICallback
	 */	
	private void showFixedTermsModalEditPanel(AjaxRequestTarget target, IModel<FixedTermDTO> model, FormMode formMode, final ICallback callback) {
		
		// The locator resolves the modal container from this panel's hierarchy. The new window
		// takes the container's id so that it can replace that container.
		IModalWindowContainer modalWindowContainer = ModalWindowContainerLocator.get(FixedSearchFieldsPanel.this);
		final FakeModalWindow modalWindow = new FakeModalWindow(modalWindowContainer.getModalWindowContainerId());
		
		FixedTermsModalPanel fixedTermsModalPanel;
		// The editor subclass is chosen from the DTO's type at the moment the modal opens.
		// SEARCH_ENGINE gets the search-term-type editor, and any other value, including null,
		// gets the text-value editor.
		if (FixedSearchType.SEARCH_ENGINE.equals(getMainModelFixedSearchDTO().getType())) {
			fixedTermsModalPanel = new FixedTermsSearchTermTypeModalPanel(modalWindow.getContentId(), model, formMode) {
				@Override
				protected void onOKClick(AjaxRequestTarget target, Form<?> form, FormMode formMode) {
					// The callback runs before the table is added to the target, so a newly
					// appended term is included in the repaint.
					if (null != callback) {
						callback.onOKClick();
					}
					// update tabla
					target.addComponent(dataTableFixedTerms);				  
					// Closing without adding the table would leave a view or edit change hidden
					// until the next full render.
					modalWindow.close(target);

				}

				@Override
				protected void onCancelClick(AjaxRequestTarget target, Form<?> form) {
					modalWindow.close(target);
				}
			};
		}
		else {
			// any other type edits the term as free text
			fixedTermsModalPanel = new FixedTermsTextValueModalPanel(modalWindow.getContentId(), model, formMode) {
				@Override
				protected void onOKClick(AjaxRequestTarget target, Form<?> form, FormMode formMode) {
					if (null != callback) {
						callback.onOKClick();
					}
					// update tabla
					target.addComponent(dataTableFixedTerms);				  
					modalWindow.close(target);

				}

				@Override
				protected void onCancelClick(AjaxRequestTarget target, Form<?> form) {
					modalWindow.close(target);
				}
			};
		}
		
		

		// The order matters: content is set first, then the window is swapped into the component
		// tree, then shown, so show renders a component that is already part of the page.
		modalWindow.setContent(fixedTermsModalPanel);
		
		modalWindowContainer.getModalWindowContainer().replaceWith(modalWindow);

		modalWindow.show(target);
	}		
	

	
	/******* fixedConditions ********/

	
	/** Show the Modal Panel edicion
	 * @param target AjaxRequestTarget
	 * @param model IModel<FixedSearchConditionDTO>
	 * @param formMode FormMode
	 */	
	private void showConditionsModalEditPanel(AjaxRequestTarget target, IModel<FixedSearchConditionDTO> model, FormMode formMode) {
		showConditionsModalEditPanel(target, model, formMode, null);
	}
	
	/** Show the Modal Panel edicion
	 * @param target AjaxRequestTarget
	 * @param model IModel<FixedSearchConditionDTO>
	 * @param formMode FormMode
	 * @param callback ICallback
	 */	
	private void showConditionsModalEditPanel(AjaxRequestTarget target, IModel<FixedSearchConditionDTO> model, FormMode formMode, final ICallback callback) {
		
		IModalWindowContainer modalWindowContainer = ModalWindowContainerLocator.get(FixedSearchFieldsPanel.this);
		final FakeModalWindow modalWindow = new FakeModalWindow(modalWindowContainer.getModalWindowContainerId());
		
		// There is one editor for every condition regardless of the search type. OK runs the
		// callback when present, repaints the conditions table, and closes.
		FixedConditionsModalPanel fixedConditionsModalPanel = new FixedConditionsModalPanel(modalWindow.getContentId(), model, formMode) {
			@Override
			protected void onOKClick(AjaxRequestTarget target, Form<?> form, FormMode formMode) {
				if (null != callback) {
					callback.onOKClick();
				}
				// update table
				target.addComponent(dataTableConditions);				  
				modalWindow.close(target);

				}

			@Override
			protected void onCancelClick(AjaxRequestTarget target, Form<?> form) {
				modalWindow.close(target);
			}
		};
		

		modalWindow.setContent(fixedConditionsModalPanel);
		
		modalWindowContainer.getModalWindowContainer().replaceWith(modalWindow);

		modalWindow.show(target);
	}		

	
	
	/**
	 * Extends Serializable because anonymous modal panels capture it, and those panels are kept
	 * with the page state between requests.
	 */
	private interface ICallback extends Serializable {
		void onOKClick();
	}

	protected abstract boolean isEnabledVisible();
	
}
