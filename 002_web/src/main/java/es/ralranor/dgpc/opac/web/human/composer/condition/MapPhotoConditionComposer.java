/*
 * Describes a photo or map restriction by matching the raw term value against codes from
 * OPACSettings and appending a localized label from Wicket resources.
 */
package es.ralranor.dgpc.opac.web.human.composer.condition;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.web.human.IHumanComposer;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;

import org.apache.wicket.model.ResourceModel;
import org.springframework.beans.factory.annotation.Autowired;

public class MapPhotoConditionComposer implements IHumanComposer {

    @Autowired
   OPACSettings opacSettings;     

    @Override
    public String composeHumanSentence(SearchTerm term, String termHuman, String value) {
        String value1 = term.getValue();
        String condition = "";
        // The photo code is checked first, so it wins if both settings share a value; a value
        // matching neither yields an empty string.
        if (opacSettings.getSearchPhotoCondition().equals(value1)) {
            condition = "sólo contenido con  " + new ResourceModel("SearchComponentsFactory.ONLY_PHOTO").getObject();
            return condition;
        }
        if (opacSettings.getSearchPlanoCondition().equals(value1)) {
            condition = "sólo contenido con " + new ResourceModel("SearchComponentsFactory.ONLY_MAPS").getObject(); 
            return condition;
        }
        return condition;
    }

}
