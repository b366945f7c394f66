/*
 * Gives the readable label shown for a search term.
 */
package es.ralranor.dgpc.opac.web.human;

import es.ralranor.dgpc.opac.sengine.SearchTerm;

public interface IHumanNameResolver {
	public String getHumanName(SearchTerm searchTerm);
}
