package es.ralranor.dgpc.opac.web.human.composer.literal;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.web.human.IHumanComposer;

/**
 * Compone el literal para el término de búsqueda referido al nivel de descripción
 */
public class DescriptionLevelLiteralComposer implements IHumanComposer {

    @Override
    public String composeHumanSentence(SearchTerm term, String humanName, String humanValue) {
        if ("todos".equals(humanValue)) {
            return "Todos los niveles";
        } else {
            String condition = " = ";
            return humanName + condition + humanValue;
        }
    }
}
