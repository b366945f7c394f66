/*
 * Picks the composer that joins a term's name and value.
 */
package es.ralranor.dgpc.opac.web.human;

import es.ralranor.dgpc.opac.sengine.SearchTerm;

public interface IHumanComposerProvider {
	public IHumanComposer getHumanComposer(SearchTerm searchTerm);
}
