package es.ralranor.dgpc.opac.web.human.composer.literal;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.human.IHumanComposer;

/**
 * Compone el literal para el término de búsqueda.
 *
 * Genera el mensaje que aparecen por encima de los resultados en la búsqueda. 
 *
 * Los tipos de término de búsqueda considerados son '...Contiene %s' y 'rango
 * %s desde / hasta %s'. La condición '=' se deja por defecto.
 */
public class DefaultLiteralComposer implements IHumanComposer {

    /**
     * Picks the connector from the term type; types other than ANY_TERM, DATE_FROM and DATE_TO
     * keep " = ".
     */
    @Override
    public String composeHumanSentence(SearchTerm term, String humanName, String humanValue) {
        String condition = " = ";
        SearchTermType type = term.getKey();
        if (SearchTermType.ANY_TERM == type) {
            condition = " contiene ";
        } else if (SearchTermType.DATE_FROM == type) {
            condition = " desde ";
        } else if (SearchTermType.DATE_TO == type) {
            condition = " hasta ";
        }
        // Example: name "Fecha", value "1900", type DATE_FROM gives "Fecha desde 1900".
        return humanName + condition + humanValue;
    }

}
