/*
 * Renders an expert raw search as the fixed label 'Búsqueda experta = ' followed by the value; the
 * resolved human name is ignored.
 */
package es.ralranor.dgpc.opac.web.human.composer.literal;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.web.human.IHumanComposer;

/**
 * Compone el literal para el término de búsqueda 'RawSearch'.
 */
public class RawSearchLiteralComposer implements IHumanComposer {

    @Override
    public String composeHumanSentence(SearchTerm term, String humanName, String humanValue) {
        String condition = "Búsqueda experta = ";
        return condition + humanValue;
    }
}
