/*
 * Base for the result-list views, with a static factory that picks the concrete panel from the
 * search validity and the view type. For VALID searches it builds a normal table, a stepwise
 * mosaic or a repeater mosaic, and registers the given listener on it. Row selection events then
 * flow through onSelectedItem to every subscribed listener. Rows are fetched through
 * newDataProvider, which queries SearchService with the query's terms and order. Select and
 * deselect state is written to the session SearchHistory by setCheckedState, and
 * updateSelectCheckBox refreshes it in the browser.
 */
package es.ralranor.dgpc.opac.web.results.views;

import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.results.IResultsRowLinkVisibilityManager;
import es.ralranor.dgpc.opac.web.results.ISelectItemListener;
import es.ralranor.dgpc.opac.web.results.ValidSearchType;
import es.ralranor.dgpc.opac.web.results.views.detail.ResultsPanel;
import es.ralranor.dgpc.opac.web.results.views.mosaic.MosaicRepeaterPanel;
import es.ralranor.dgpc.opac.web.results.views.mosaic.MosaicStepWisePanel;
import es.ralranor.dgpc.opac.web.session.SearchHistory;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.web.wicket.components.BoxRoundedBorders;
import es.ralranor.web.wicket.components.table.util.AbstractEntitiesProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.extensions.markup.html.repeater.data.table.ISortableDataProvider;
import org.apache.wicket.markup.html.form.CheckBox;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

/**
 * Base for all result rows views.
 *
 */
public abstract class ResultsPanelBase extends Panel {

    /**
     * These codes are compared with equals in createView; a VALID search with any other value
     * makes createView throw.
     */
    public final static String MOSAIC_VIEW = "mv";
    public final static String NORMAL_VIEW = "nv";

    @SpringBean(name="searchService") 
    private SearchService searchService;
    
    @SpringBean
    private SearchHistory searchHistory;

    @SpringBean
    private OPACSettings opacSettings;
    
    /**
     * Each registration is kept, so a listener added twice is called twice.
     */
    private List<ISelectItemListener> selectedItemsListeners = new ArrayList<ISelectItemListener>();

    private static final long serialVersionUID = 1L;

    public static final ResultsPanelBase createView(
            String id, String viewType, boolean stepwise, QueryDef terms, int page
            , ValidSearchType validSearchType
            , Integer highlightIdItem
            , ISelectItemListener listener
            , IResultsRowLinkVisibilityManager linkManager) {

        ResultsPanelBase viewPanel;

        // validSearchType must not be null, since switching on a null enum throws
        // NullPointerException. TOO_MANY_RESULTS and VALID are handled explicitly, and every other
        // value falls to the syntax-error panel.
        switch (validSearchType) {
        case TOO_MANY_RESULTS:
            viewPanel = new TooManyResultsResultsPanel(id);
            break;

        case VALID:
            // viewType must be non-null, and stepwise matters only for the mosaic view. For
            // example, "mv" with stepwise true gives MosaicStepWisePanel, and "mv" with false
            // gives MosaicRepeaterPanel.
            if (viewType.equals(NORMAL_VIEW)) {
                ResultsPanel resultsPanel = new ResultsPanel(id, terms, page, highlightIdItem, linkManager);
                resultsPanel.addSelectedItemsListeners(listener);
                viewPanel = resultsPanel;

            } else if (viewType.equals(MOSAIC_VIEW) && stepwise) {
                MosaicStepWisePanel stepWisePanel = new MosaicStepWisePanel(id, terms, page, highlightIdItem, linkManager);
                stepWisePanel.addSelectedItemsListeners(listener);
                viewPanel = stepWisePanel;

            } else if (viewType.equals(MOSAIC_VIEW)) {
                MosaicRepeaterPanel mosaicRepeaterPanel = new MosaicRepeaterPanel(id, terms, page, highlightIdItem, linkManager);
                mosaicRepeaterPanel.addSelectedItemsListeners(listener);
                viewPanel = mosaicRepeaterPanel;

            } else {
                // This is reached only for VALID searches; invalid searches never check viewType.
                throw new IllegalArgumentException("Argument 'viewType' must be NORMAL_VIEW or MOSAIC_VIEW");
            }
            break;


        default:
            viewPanel = new SyntaxErrorResultsPanel(id);
        }

        return viewPanel;
    }

    public ResultsPanelBase(String id) {
        super(id);
        // An output markup id lets an Ajax request target repaint the panel.
        setOutputMarkupId(true);
    }

    public ResultsPanelBase(String id, IModel<?> model) {
        super(id, model);
        setOutputMarkupId(true);
    }

    public void addSelectedItemsListeners(ISelectItemListener listener) {
        selectedItemsListeners.add(listener);
    }

    /**
     * Propagates the id of the selected/unselected item event to all subscribed listeners.
     * 
     * @param idItem the idItem of the selected/unselected item.
     * @param target ajax request target.
     */
    protected void onSelectedItem(Integer idItem, AjaxRequestTarget target) {
        // Listeners are called in the order they were registered.
        for (ISelectItemListener listener : selectedItemsListeners) {
            listener.onChangeSelectedItem(idItem, target);
        }
    }

    /**
     * Creates a data provider for results views
     * @param terms
     * @return the data provider
     */
    public ISortableDataProvider<SearchResultDTO> newDataProvider(final QueryDef terms) {
        // The sort arguments orderByColumn and isAscending are ignored; the order always comes
        // from terms.getOrderBy(), and only the first/count window is passed to the search.
        ISortableDataProvider<SearchResultDTO> dataProvider = new AbstractEntitiesProvider<SearchResultDTO>() {

            private static final long serialVersionUID = 1L;

            public Iterator<SearchResultDTO> iterator(String orderByColumn, boolean isAscending, int first, int count) {
                return searchService.searchItems(terms.getSearchTerms(), terms.getOrderBy(), first, count).iterator();
            }

            @Override
            public int size() {
                // Each call to size() runs a new count query with the same terms, and nothing is
                // cached here.
                int searchItems = searchService.countSearchItems(terms.getSearchTerms());
                return searchItems;
            }

        };

        return dataProvider;
    }

    /**
     * Visits every child looking for {@see ResultRowBase} class and sets its
     * checked or not state.
     * 
     * @param terms which the element was searching for
     * @param checked flag 
     */
    public void setCheckedState(final QueryDef terms, final boolean checked) {
        // This only reaches rows that are children of this panel, which are the rows currently
        // built. The flag is stored in the session history per item and query.
        visitChildren(ResultRowBase.class, new IVisitor<ResultRowBase>() {
            public Object component(ResultRowBase row) {
                final Integer idItem = row.getSearchResultDTO().getIdItem();
                searchHistory.setCheckedItem(idItem, terms, new Boolean(checked));
                return IVisitor.CONTINUE_TRAVERSAL;
            }
        });
    }

    /**
     * Forces update of select checkboxes (for deselect all item action).
     * 
     * @param target to perform the update.
     */
    public void updateSelectCheckBox(final AjaxRequestTarget target) {
        // Each CheckBox in the panel is added to the Ajax target, so it re-renders with the state
        // now held in the search history.
        visitChildren(CheckBox.class, new IVisitor<CheckBox>() {
            public Object component(CheckBox component) {
                target.addComponent(component);
                return IVisitor.CONTINUE_TRAVERSAL;
            }
        });
    }
    /**
     * @return {@code true} if the current page shows images, {@code false} otherwise.
     */
    public abstract boolean pageHasImages();

    /**
     * Both invalid-search panels below return 0.
     */
    public abstract int getRowCount();

    //--------------------------------------------------------------------------
    //-- Result Panel subclasses.
    //--------------------------------------------------------------------------

    /**
     * Too many results result panel. To display when the generated query is too general.
     *
     */
    private final static class TooManyResultsResultsPanel extends ResultsPanelBase {
        /**
         * Shows a fixed "invalidSearch" box with no rows and no data provider.
         */
        private static final long serialVersionUID = 1L;

        private TooManyResultsResultsPanel(String id) {
            super(id);
            add(new BoxRoundedBorders("invalidSearch"));
        }

        @Override
        public boolean pageHasImages() {
            return false;
        }

        @Override
        public int getRowCount() {
            return 0;
        }
    }

    /**
     * Syntax Error results panel. To display when no results has been retrived because of syntax error (or tokens might not be
     * recognized).
     *
     */
    private final static class SyntaxErrorResultsPanel extends ResultsPanelBase {

        /**
         * Chosen by createView for every validSearchType other than TOO_MANY_RESULTS and VALID,
         * using the same "invalidSearch" markup id.
         */
        private static final long serialVersionUID = 1L;

        private SyntaxErrorResultsPanel(String id) {
            super(id);
            add(new BoxRoundedBorders("invalidSearch"));
        }

        @Override
        public boolean pageHasImages() {
            return false;
        }

        @Override
        public int getRowCount() {
            return 0;
        }
    }
}
