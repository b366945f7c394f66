package es.ralranor.dgpc.opac.web.components.browse;

import es.ralranor.dgpc.opac.sengine.exceptions.SyntaxErrorException;
import es.ralranor.dgpc.opac.sengine.exceptions.TooManyResultsException;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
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
import org.apache.wicket.extensions.markup.html.repeater.data.sort.ISortState;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.ISortableDataProvider;
import org.apache.wicket.extensions.markup.html.repeater.data.table.NoRecordsToolbar;
import org.apache.wicket.extensions.markup.html.repeater.data.table.filter.FilteredAbstractColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.filter.IFilterStateLocator;
import org.apache.wicket.markup.html.form.RadioGroup;
import org.apache.wicket.markup.html.panel.EmptyPanel;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Component that shows a filter form and a DataTable for the results.
 * 
 * @param <T>
 *            The type of the object to receive selection
 */
public abstract class AbstractBrowsePanel<T extends Serializable> extends ModalSelectContentPanel<T> {

    /**
     * Modal panel that filters and pages results in a table and lets one row be picked by radio
     * button.
     */
    private static final Logger log = LoggerFactory.getLogger(AbstractBrowsePanel.class);

    /** Settings of the application */
    @SpringBean
    private OPACSettings opacSettings;

    /** DataTable. The filtering data-table */
    private final BaseDataTable<BrowseValue<T>> dt;

    /** Status variable */
    private boolean isSyntaxErrorSearch;

    /** The selected authority */
    private T selectedAuthority;

    /** The component to be updated with an ajax call when a result is selected */
    private final Component componentToBeUpdated;

    private static final long serialVersionUID = 1L;

    /** Constructor */
    public AbstractBrowsePanel(final String id, final String columTitle, final IModel<T> selectedObjectModel) {
        // No component is refreshed on selection with this constructor.
        this(id, columTitle, selectedObjectModel, null);
    }

    /** Constructor */
    public AbstractBrowsePanel(final String id, final String columnTitle, final IModel<T> selectedObjectModel,
            final Component componentToBeUpdated) {
        super(id, selectedObjectModel, true);
        this.componentToBeUpdated = componentToBeUpdated;

        // Radio group for selecting one entity
        PropertyModel<BrowseValue<T>> radioModel = new PropertyModel<BrowseValue<T>>(this, "selectedAuthority");
        IColumn[] columns = {
                new RadioColumn<BrowseValue<T>>(radioModel) {
                    private static final long serialVersionUID = 1L;

                    // Rows are matched by the wrapped value, not by the BrowseValue instance,
                    // because each page load creates new wrappers.
                    protected Serializable getModelObjectToken(final IModel<BrowseValue<T>> rowModel) {
                        BrowseValue<T> attributeValue = (BrowseValue<T>) rowModel.getObject();
                        return attributeValue.getValue();
                    }
                },
                new TextFilteredPropertyColumn(new Model<String>(columnTitle), "value"), createActionsColumn() };

        // DataTable settings
        EntitiesDataProvider dataProvider = new EntitiesDataProvider();
        FilterForm<BrowseValue<T>> filterForm = new FilterForm<BrowseValue<T>>("filter-form", dataProvider) {
            private static final long serialVersionUID = 1L;

            @Override
            protected void onSubmit() {
                // Resets to the first page on every new filter, otherwise a narrower result set
                // could leave the table on a page past its end.
                dt.setCurrentPage(0);
            }
        };
        getSelectPanelContainer().add(filterForm);
        BaseDataTable.Settings<BrowseValue<T>> settings = new BaseDataTable.Settings<BrowseValue<T>>();
        settings.setFilterForm(filterForm);
        settings.setFilterStateLocator(dataProvider);
        // The default empty-results toolbar is disabled; a custom one is added below so it can
        // stay hidden on syntax errors.
        settings.setNoRecordsToolbar(false);

        RadioGroup<BrowseValue<T>> radioGroup = new RadioGroup<BrowseValue<T>>("radioGroup", radioModel);
        filterForm.add(radioGroup);

        // DataTable
        dt = new BaseDataTable<BrowseValue<T>>("table", columns, dataProvider, opacSettings.getPopupPersonRows(),
                settings);
        dt.addBottomToolbar(new TooManyResultsToolbar(dt));
        dt.addBottomToolbar(new MessageToolbar(dt, new ResourceModel("syntaxErrorSearch")) {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean isVisible() {
                return AbstractBrowsePanel.this.isSyntaxErrorSearch;
            }
        });
        // Hidden when a syntax error occurred so only the syntax error message shows for an empty
        // result.
        dt.addBottomToolbar(new NoRecordsToolbar(dt) {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean isVisible() {
                return AbstractBrowsePanel.this.dt.getRowCount() == 0
                        && !AbstractBrowsePanel.this.isSyntaxErrorSearch;
            }
        });
        radioGroup.add(dt);
    }

    /** Creates and returns the Actions column (with the clear button) */
    private FilteredAbstractColumn<BrowseValue<T>> createActionsColumn() {
        // Header-less column that only holds the filter's go and clear buttons; body cells are
        // empty.
        return new FilteredAbstractColumn<BrowseValue<T>>(new Model()) {

            private static final long serialVersionUID = 1L;

            @Override
            public Component getFilter(final String componentId,
                    final org.apache.wicket.extensions.markup.html.repeater.data.table.filter.FilterForm form) {
                return new GoAndClearFilter(componentId, form, new ResourceModel("filter"), new ResourceModel("clear"));
            }

            @Override
            public void populateItem(final Item cellItem, final String componentId, final IModel rowModel) {
                cellItem.add(new EmptyPanel(componentId));
            }
        };
    }

    /** Updates the model with the selected entity */
    @Override
    protected void onSelect(AjaxRequestTarget target) {
        // Set as selected object model the selected object
        setDefaultModelObject(selectedAuthority);
        if (log.isDebugEnabled()) {
            log.debug("onSelect - selectedAuthority=" + selectedAuthority);
        }
        super.onSelect(target);

        // The extra component is refreshed only on AJAX requests and only when one was given.
        if (null != target && this.componentToBeUpdated != null) {
            target.addComponent(this.componentToBeUpdated);
        }
    }

    /**
     * Extended data provider, controlling the search value added in the filter section of the data-table.
     */
    private final class EntitiesDataProvider implements ISortableDataProvider<BrowseValue<T>>,
            IFilterStateLocator<BrowseValue<T>> {

        private static final long serialVersionUID = 1L;

        /** The attribute value holding the filter */
        private BrowseValue<T> attributeValue = new BrowseValue<T>();

        /**
         * Size of the result set
         * 
         * @see IDataProvider#size()
         */
        public int size() {
            // Resets the syntax error flag on every count so an old error does not stick after a
            // valid search.
            int count;
            isSyntaxErrorSearch = false;

            try {
                count = countData(getFilter());
            } catch (TooManyResultsException tmre) {
                // Too many results maps to Integer.MAX_VALUE, which the too-many-results toolbar
                // presumably detects; countData is never asked for the real number.
                count = Integer.MAX_VALUE;
            } catch (SyntaxErrorException see) {
                count = 0;
                isSyntaxErrorSearch = true;
            }

            return count;
        }

        /**
         * Iterator over the result set
         * 
         * @see IDataProvider#iterator(int, int)
         */
        public Iterator<BrowseValue<T>> iterator(int first, int count) {
            List<BrowseValue<T>> list;

            try {
                // Any failure yields an empty page rather than an error page; the exception is
                // only logged.
                list = wrapDataList(getDataList(getFilter(), first, count));
            } catch (Exception e) {
                log.error(e.toString(), e);
                list = Collections.emptyList();
            }
            return list.iterator();
        }

        /** Model for the current entity */
        public IModel<BrowseValue<T>> model(BrowseValue<T> object) {
            return new Model<BrowseValue<T>>(object);
        }

        /**
         * Notify for detach
         * 
         * @see IDataProvider#detach()
         */
        public void detach() {
        }

        /** Sort state */
        public ISortState getSortState() {
            // Sorting is not supported; the sort state is always null and setSortState ignores its
            // input.
            return null;
        }

        public void setSortState(ISortState state) {

        }

        /** Attribute value holding the search */
        public BrowseValue<T> getFilterState() {
            return attributeValue;
        }

        /** Attribute value holding the search */
        public void setFilterState(BrowseValue<T> state) {
            attributeValue = state;
        }

        /** Current filter. It uses the form defined in the view for getting the filtered value */
        private T getFilter() {
            // The filter form may replace the state with null, meaning no filter.
            if (null == attributeValue) {
                return null;
            } else {
                return attributeValue.getValue();
            }
        }
    }

    /**
     * Wraps each value so the table and filter column can address it as the "value" property.
     */
    private List<BrowseValue<T>> wrapDataList(List<T> originalValues) {
        List<BrowseValue<T>> wrappedList = new ArrayList<BrowseValue<T>>(originalValues.size());
        for (T originalValue : originalValues) {
            wrappedList.add(new BrowseValue<T>(originalValue));
        }

        return wrappedList;
    }

    /**
     * Gets the list of data to be rendered
     * 
     * @param filter
     * @param first
     * @param count
     * 
     * @return list of data to be rendered
     */
    protected abstract List<T> getDataList(final T filter, int first, int count);

    /**
     * Count the number of results found for the given filter
     */
    protected abstract int countData(final T filter);

    /**
     * Wraps a value of type T, exposing it as the "value" property.
     */
    private static class BrowseValue<T> implements Serializable {

        private static final long serialVersionUID = -1L;

        private T value;

        public BrowseValue() {
        }

        public BrowseValue(T value) {
            super();
            this.value = value;
        }

        public T getValue() {
            return value;
        }

        public void setValue(T value) {
            this.value = value;
        }
    }
}
