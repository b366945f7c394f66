/*
 * Implemented by a component to offer its search configuration type to the parent-walking
 * searcher.
 */
package es.ralranor.dgpc.opac.web.search;

import es.ralranor.dgpc.opac.type.SearchConfigurationType;

public interface CurrentSearchConfigurationTypeSearchable {
	SearchConfigurationType getSearchConfigurationType();
}
