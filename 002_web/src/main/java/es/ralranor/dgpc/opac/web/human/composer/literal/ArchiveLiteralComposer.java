package es.ralranor.dgpc.opac.web.human.composer.literal;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.web.human.IHumanComposer;

/**
 * Compone el literal para el término de búsqueda referido al nombre del archivo
 */
public class ArchiveLiteralComposer implements IHumanComposer {

    @Override
    public String composeHumanSentence(SearchTerm term, String humanName, String humanValue) {
        if ("todos".equals(humanValue)) {
            return "Todos los archivos";
        } else {
            // Any other value, including an empty one, is shown as "name = value".
            String condition = " = ";
            return humanName + condition + humanValue;
        }
    }
}
