/*
 * Shows disposals in a paged table with one radio button per row and a title filter, and hands the
 * checked disposal to the panel's model on selection. Submitting the filter form resets the table
 * to its first page and copies the filter title into the data provider. The provider's count and
 * page queries both send that title to the disposal service. The radio group writes the checked
 * row into the disposal field by name, and onSelect copies that field into the panel's model.
 */
package es.ralranor.dgpc.opac.web.components.browse.disposal;

import es.ralranor.dgpc.opac.sengine.exceptions.SyntaxErrorException;
import es.ralranor.dgpc.opac.sengine.exceptions.TooManyResultsException;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.web.wicket.components.modal.ModalSelectContentPanel;
import es.ralranor.web.wicket.components.table.BaseDataTable;
import es.ralranor.web.wicket.components.table.TooManyResultsToolbar;
import es.ralranor.web.wicket.components.table.columns.RadioColumn;
import es.ralranor.web.wicket.components.table.filter.FilterForm;
import es.ralranor.web.wicket.components.table.filter.GoAndClearFilter;
import es.ralranor.web.wicket.components.table.filter.TextFilteredPropertyColumn;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.extensions.markup.html.repeater.data.grid.ICellPopulator;
import org.apache.wicket.extensions.markup.html.repeater.data.sort.ISortState;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.ISortableDataProvider;
import org.apache.wicket.extensions.markup.html.repeater.data.table.NoRecordsToolbar;
import org.apache.wicket.extensions.markup.html.repeater.data.table.filter.FilteredAbstractColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.filter.IFilterStateLocator;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Radio;
import org.apache.wicket.markup.html.form.RadioGroup;
import org.apache.wicket.markup.html.panel.EmptyPanel;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.disposal.service.IDisposalService;
import org.elbetor.disposal.service.dto.DisposalDTO;
import org.elbetor.disposal.service.search.SearchDisposalCountRequestDTO;
import org.elbetor.disposal.service.search.SearchDisposalCountResponseDTO;
import org.elbetor.disposal.service.search.SearchDisposalRequestDTO;
import org.elbetor.disposal.service.search.SearchDisposalResponseDTO;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DisposalModalSelectorPanel extends ModalSelectContentPanel<DisposalDTO> {
	
	private static final Logger log = LoggerFactory.getLogger(DisposalModalSelectorPanel.class);
	
	@SpringBean
	private OPACSettings opacSettings;
	
    @SpringBean(name="disposalService")
    private IDisposalService disposalService;
	
	private final BaseDataTable<DisposalDTO> dt;
	
	private final EntitiesDataProvider dataProvider;
	
	/**
	 * Checked row, read and written by name through radioModel; renaming the field breaks that
	 * binding.
	 */
	private DisposalDTO disposal;
	
	@SuppressWarnings("unchecked")
	public DisposalModalSelectorPanel(String id, IModel<DisposalDTO> model) {

        super(id, model, true);

        final PropertyModel<DisposalDTO> radioModel = new PropertyModel<DisposalDTO>(this, "disposal");

        final RadioGroup<DisposalDTO> radioGroup = new RadioGroup<DisposalDTO>("radioGroup",radioModel);

        IColumn<DisposalDTO>[] columns = new IColumn[] {
            new RadioColumn<DisposalDTO>(radioModel) {
				private static final long serialVersionUID = 1L;
				@Override
                protected Serializable getModelObjectToken(IModel<DisposalDTO> model) {
                    return (Serializable)model.getObject();
                }
                @Override
                protected void customizeRadio(Radio<DisposalDTO> radio, IModel<DisposalDTO> rowModel) {
                    // Row objects need not be the same instance as the earlier choice, so the
                    // match is by idEntity, and the group's model is set to this row's object so
                    // its radio shows as checked.
                    DisposalDTO disposalDTO = rowModel.getObject();
                    if ((radioModel.getObject() != null) && radioModel.getObject().getIdEntity().equals(disposalDTO.getIdEntity())) {
                        radioGroup.setModelObject(disposalDTO);
                    }
                }
            },
            new TextFilteredPropertyColumn<DisposalDTO,String>(Model.of("T\u00edtulo"),"title") {
                private static final long serialVersionUID = 1L;
                @Override
                public void populateItem(Item<ICellPopulator<DisposalDTO>> item, String componentId, IModel<DisposalDTO> model) {
                    IModel<?> labelModel = createLabelModel(model);
                    Label label = new Label(componentId, labelModel);
                    item.add(label);
                }
            },
            createActionsColumn()
        };

        dataProvider = new EntitiesDataProvider();
        // The provider also holds the filter state, so the filter form edits the provider's
        // DisposalDTO.
        final IFilterStateLocator filterStateLocator = dataProvider;
        final FilterForm<DisposalDTO> filterForm = new FilterForm<DisposalDTO>("filter-form", filterStateLocator) {
            private static final long serialVersionUID = 1L;
            @Override
            protected void onSubmit() {
                // dt is assigned later in the constructor, but onSubmit only runs after
                // construction; returning to page 0 keeps the table from staying on a page past
                // the end of the new results.
                dt.setCurrentPage(0);
                DisposalDTO disposalDTO = (DisposalDTO)getDefaultModelObject();
                dataProvider.setTitle(disposalDTO.getTitle());
            }
        };
        getSelectPanelContainer().add(filterForm);

        BaseDataTable.Settings<DisposalDTO> settings = new BaseDataTable.Settings<DisposalDTO>();
        settings.setFilterForm(filterForm);
        settings.setFilterStateLocator(filterStateLocator);
        // The default no-records toolbar is replaced by the one added below, which shows only when
        // the count is zero; a too-many-results count of Integer.MAX_VALUE keeps it hidden.
        settings.setNoRecordsToolbar(false);

        dt = new BaseDataTable<DisposalDTO>("table", columns, dataProvider, opacSettings.getRowsPerPage(), settings);
        dt.addBottomToolbar(new TooManyResultsToolbar(dt));
        dt.addBottomToolbar(new NoRecordsToolbar(dt) {
            private static final long serialVersionUID = 1L;
            public boolean isVisible() {
                return dt.getRowCount() == 0;
            }
        });

        // Radios must sit inside their RadioGroup, so the table goes into the group, and the group
        // goes inside the filter form so the checked radio is posted with it.
        filterForm.add(radioGroup);
        radioGroup.add(dt);
    }
	
	/**
	 * Builds a column whose header shows the filter and clear buttons and whose data cells are
	 * empty.
	 */
	private FilteredAbstractColumn<DisposalDTO> createActionsColumn() {
        return new FilteredAbstractColumn<DisposalDTO>(Model.of("")) {
			
			private static final long serialVersionUID = 1L;

			@SuppressWarnings("unchecked")
			public Component getFilter(String componentId, org.apache.wicket.extensions.markup.html.repeater.data.table.filter.FilterForm form) {
				return new GoAndClearFilter(componentId, form, new ResourceModel("filter"), new ResourceModel("clear"));
			}

			@Override
            public void populateItem(Item cellItem, String componentId, IModel model) {
                cellItem.add(new EmptyPanel(componentId));
            }
        };
    }
	
    @Override
    protected void onSelect(AjaxRequestTarget target) {
        // Copies the checked row into the panel's model before the superclass's onSelect runs.
        setDefaultModelObject(disposal);
        super.onSelect(target);
    }
    
    /**
     * Supplies rows and counts for the table and holds its filter state; sorting is not supported,
     * since the sort state is always null and setting it does nothing.
     */
    private final class EntitiesDataProvider implements ISortableDataProvider<DisposalDTO>, IFilterStateLocator<DisposalDTO> {
        
    	private static final long serialVersionUID = 1L;
        
    	/**
    	 * Title sent with every search; it only changes when the filter form is submitted, so
    	 * typing in the filter alone does not change the results.
    	 */
    	private String title;
        
        private DisposalDTO disposalDTO = new DisposalDTO();

        public int size() {
            // The service fills the response object passed to it. TooManyResultsException gives
            // Integer.MAX_VALUE and SyntaxErrorException gives 0, so a title rejected as a syntax
            // error shows an empty table instead of an error.
            int count;
            try {
            	SearchDisposalCountRequestDTO request = new SearchDisposalCountRequestDTO();
                request.setTitle(getTitle());
                final SearchDisposalCountResponseDTO response = new SearchDisposalCountResponseDTO();
                disposalService.searchDisposalsCount(request, response);
                count = response.getNumberOfFoundDisposals();
            } catch (TooManyResultsException e) {
                count = Integer.MAX_VALUE;
            } catch (SyntaxErrorException e) {
                count = 0;
            }
            return count;
        }

        public Iterator<DisposalDTO> iterator(int first, int count) {
            // Any failure of the page search is logged and yields an empty page rather than
            // breaking the render.
            List<DisposalDTO> list;
            try {
            	SearchDisposalRequestDTO request = new SearchDisposalRequestDTO();
                request.setFirst(first);
                request.setCount(count);
                request.setTitle(getTitle());
                final SearchDisposalResponseDTO response = new SearchDisposalResponseDTO();
                disposalService.searchDisposals(request, response);
                list = response.getFoundDisposals();
            } catch (Exception e) {
                log.error(e.toString(), e);
                list = Collections.emptyList();
            }
            return list.iterator();
        }

        public IModel<DisposalDTO> model(final DisposalDTO object) {
            // Each row DTO is held directly in its model.
            return Model.of(object);
        }

        public void detach() {
            // nothing
        }

        public ISortState getSortState() {
            return null;
        }

        public void setSortState(ISortState state) {
            // nothing
        }

        /**
         * Starts as an empty DisposalDTO; the filter form edits it, and only onSubmit copies its
         * title into the search.
         */
        public DisposalDTO getFilterState() {
            return disposalDTO;
        }

        public void setFilterState(DisposalDTO state) {
        	disposalDTO = state;
        }

	    public String getTitle() {
            return title;
        }
	
	    public void setTitle(String title) {
            this.title = title;
        }
	
	}

}
