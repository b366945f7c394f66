/*
 * Returned by SearchService.getCapabilities; flags for autocomplete and browser-value support.
 */
package es.ralranor.dgpc.opac.service;

public interface SearchServiceCapabilities {
    boolean canTermAutocomplete();

    boolean canGetValuesForBrowser();
}
