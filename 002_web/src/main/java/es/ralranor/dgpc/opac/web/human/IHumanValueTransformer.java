/*
 * Turns a search term's value into readable text.
 */
package es.ralranor.dgpc.opac.web.human;

import es.ralranor.dgpc.opac.sengine.SearchTerm;

public interface IHumanValueTransformer {
	public String getHumanValue(SearchTerm searchTerm);
}
