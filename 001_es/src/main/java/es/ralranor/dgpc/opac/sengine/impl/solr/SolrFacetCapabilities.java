/*
 * Facet capabilities for Solr that always require both description and facet translations.
 */
package es.ralranor.dgpc.opac.sengine.impl.solr;

import es.ralranor.dgpc.opac.sengine.SearchEngineCapabilities;

class SolrFacetCapabilities implements SearchEngineCapabilities.FacetCapabilities {
    public boolean requireDescriptionTranslations() {
        return true;
    }

    public boolean requireFacetTranslations() {
        return true;
    }
}
