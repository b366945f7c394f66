/*
 * Joins name and value with an operator chosen by term type.
 */
package es.ralranor.dgpc.opac.web.human.composer.condition;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.human.IHumanComposer;

public class DefaultHumanConditionComposer implements IHumanComposer {

    @Override
    public String composeHumanSentence(SearchTerm searchTerm, String termHuman, String value) {
        // ANY_TERM gets " contiene ", DATE_FROM " desde ", DATE_TO " hasta ", and all other types
        // " = "; for DATE_FROM, name N and value V give "N desde V".
        String condition = " = ";
        SearchTermType type = searchTerm.getKey();
       
        if(SearchTermType.ANY_TERM== type) { 
            condition = " contiene ";
        }
        else if(SearchTermType.DATE_FROM== type) { 
            condition = " desde ";
        }
        else if(SearchTermType.DATE_TO== type) { 
            condition = " hasta ";
        }
        return termHuman+ condition +value;
    }

}
