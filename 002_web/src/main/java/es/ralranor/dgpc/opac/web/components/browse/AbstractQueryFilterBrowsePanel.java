package es.ralranor.dgpc.opac.web.components.browse;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.web.results.CurrentQueryDefSearcher;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.model.IModel;

/**
 * Supports the ability to filter results depending on the current query definitions.
 */
public abstract class AbstractQueryFilterBrowsePanel<T extends Serializable>
        extends AbstractBrowsePanel<T> {

    /**
     * If true, the current search is used to filter elements.
     */
    protected boolean filterByCurrentSearch = true;

    /**
     * Main constructor
     */
    public AbstractQueryFilterBrowsePanel(String id, String columnTitle,
            IModel selectedObjectModel, Component componentToBeUpdated) {
        super(id, columnTitle, selectedObjectModel, componentToBeUpdated);
    }

    /**
     * Indicates wether the search terms of the current search defined in the UI should be used to filter result elements.
     */
    public AbstractQueryFilterBrowsePanel<T> setFilterByCurrentSearch(boolean filterByCurrentSearch) {
        this.filterByCurrentSearch = filterByCurrentSearch;
        return this;
    }

    /**
     * Get the list of search-terms used to filter results in the UI.
     * <p>If the property {@link #filterByCurrentSearch} is true, the search-terms of the current search defined in the UI are used to filter result
     * elements. Otherwise, an empty list of search-terms is returned.
     * <p>This list is used by subclasses of this class to filter result elements depending on the current query definitions.
     *
     * @return The search terms presents in the UI according to the value of {@link #filterByCurrentSearch}, or an empty list (never null).
     */
    protected List<SearchTerm> getQueryFilterSearchTerms() {
        // Null means no constraints; either path ends as a non-null list.
        List<SearchTerm> searchTerms = null;

        if (this.filterByCurrentSearch) {
            // A new searcher is created per call, so terms reflect the current search each time
            // they are requested.
            searchTerms = new CurrentQueryDefSearcher().search(this);
        }

        // return the list from the search (if there were constraints) or an empty list
        if (searchTerms == null) {
            searchTerms = new LinkedList<SearchTerm>();
        }

        return searchTerms;

    }

}
