/*
 * Implemented by a form panel to initialize a search page model object and return it.
 */
package es.ralranor.dgpc.opac.web.search;

public interface IClearableFormPanel {
	SearchPageModelObject initModelObject(SearchPageModelObject mo);
}
