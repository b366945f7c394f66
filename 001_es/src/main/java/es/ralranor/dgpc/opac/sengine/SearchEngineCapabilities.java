/*
 * Groups the feature flags that SearchEngine.getCapabilities reports into two nested sets, one for
 * faceting and one for searching, so callers can check a feature first.
 */
package es.ralranor.dgpc.opac.sengine;

public interface SearchEngineCapabilities {

    FacetCapabilities faceting();

    SearchCapabilities searching();

    interface FacetCapabilities {

        boolean requireDescriptionTranslations();

        boolean requireFacetTranslations();

    }

    interface SearchCapabilities {

        boolean hasStemOperator();

        boolean doStemAnalysis();

        boolean canTermAutocomplete();

        boolean canGetValuesForBrowser();

    }
}
