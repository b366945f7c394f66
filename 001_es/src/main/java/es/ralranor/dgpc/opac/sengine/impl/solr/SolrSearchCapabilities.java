/*
 * Search capabilities for Solr that always report stem analysis on and no stem operator;
 * autocomplete and browser-value support both start off and can be turned on only through their
 * setters.
 */
package es.ralranor.dgpc.opac.sengine.impl.solr;

import es.ralranor.dgpc.opac.sengine.SearchEngineCapabilities;

/**
 * 
 * Defines the Solr search engine capabilities
 * 
 *
 */
class SolrSearchCapabilities implements SearchEngineCapabilities.SearchCapabilities {

    /**
     * Both flags default to false, so a default instance reports neither autocomplete nor
     * browser-value support.
     */
    private boolean canTermAutocomplete = false;
    private boolean canGetValuesForBrowser = false;

    public boolean canTermAutocomplete() {
        return canTermAutocomplete;
    }

    public boolean canGetValuesForBrowser() {
        return canGetValuesForBrowser;
    }

    /**
     * Fixed answer that no setter can change, unlike the two flags above.
     */
    public boolean hasStemOperator() {
        return false;
    }

    public boolean doStemAnalysis() {
        return true;
    }

    public void setCanTermAutocomplete(boolean canTermAutocomplete) {
        this.canTermAutocomplete = canTermAutocomplete;
    }

    public void setCanGetValuesForBrowser(boolean canGetValuesForBrowser) {
        this.canGetValuesForBrowser = canGetValuesForBrowser;
    }
}
