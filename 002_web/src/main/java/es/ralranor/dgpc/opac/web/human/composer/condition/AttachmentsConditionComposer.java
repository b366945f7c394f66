/*
 * Puts a with or without phrase before the term's readable name: raw term value "1" selects with,
 * and any other value, null included, selects without.
 */
package es.ralranor.dgpc.opac.web.human.composer.condition;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.web.human.IHumanComposer;

public class AttachmentsConditionComposer implements IHumanComposer {

    @Override
    public String composeHumanSentence(SearchTerm term, String termHuman, String value) {
        String value1 = term.getValue();
        String condition;
        if ("1".equals(value1)) {
            condition = "sólo contenido con ";
        } else {
            condition ="sólo contenido sin ";
        }
        return condition + termHuman;
    }

}
