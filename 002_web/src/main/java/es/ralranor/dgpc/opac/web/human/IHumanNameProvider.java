/*
 * Picks the resolver supplying a readable name for a term.
 */
package es.ralranor.dgpc.opac.web.human;

import es.ralranor.dgpc.opac.sengine.SearchTerm;

public interface IHumanNameProvider {
	public IHumanNameResolver getHumanNameResolver(SearchTerm searchTerm);
}
