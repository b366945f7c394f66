/*
 * Groups the Solr facet and search capability objects that callers read through faceting() and
 * searching(). The constructor fills both with default instances, and the setters can replace
 * either one afterwards.
 */
package es.ralranor.dgpc.opac.sengine.impl.solr;

import es.ralranor.dgpc.opac.sengine.SearchEngineCapabilities;

/**
 * Defines Solr search engine capabilities for sengine tuning.
 *
 * @see es.ralranor.dgpc.opac.sengine.SearchEngineCapabilities
 * 
 * 
 */
class SolrSearchEngineCapabilities implements SearchEngineCapabilities {

    private FacetCapabilities faceting;
    private SearchCapabilities searching;

    /**
     * Package-private, so instances can only be created within this package.
     */
    SolrSearchEngineCapabilities() {
        faceting = new SolrFacetCapabilities();
        searching = new SolrSearchCapabilities();
    }

    public FacetCapabilities faceting() {
        return faceting;
    }

    public SearchCapabilities searching() {
        return searching;
    }

    /**
     * Replaces the default set by the constructor; passing null makes faceting() return null.
     */
    public void setFaceting(FacetCapabilities faceting) {
        this.faceting = faceting;
    }

    public void setSearching(SearchCapabilities searching) {
        this.searching = searching;
    }
}
