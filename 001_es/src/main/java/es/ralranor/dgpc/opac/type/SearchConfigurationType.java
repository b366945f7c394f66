/*
 * Identifies which search page a configuration applies to: simple, advanced or refine.
 */
package es.ralranor.dgpc.opac.type;

public enum SearchConfigurationType {

    SimpleSearchPage,
    AdvancedSearchPage,
    AdvanceRefineSearchPage

}
