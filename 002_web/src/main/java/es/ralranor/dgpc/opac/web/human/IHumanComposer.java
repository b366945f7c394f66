package es.ralranor.dgpc.opac.web.human;

import es.ralranor.dgpc.opac.sengine.SearchTerm;

/**
 * Interface to compose a fragment of a human sentence using the search term
 * type key and value, and some human names and values.
 *
 */
public interface IHumanComposer {

    /**
     * Compose the human sentence.
     *
     * @param term
     *            term to composer
     * @param termHuman
     *            some human name or value
     * @param value
     *            some human name or value
     * @return human sentence
     */
    public String composeHumanSentence(SearchTerm term, String termHuman, String value);

}
