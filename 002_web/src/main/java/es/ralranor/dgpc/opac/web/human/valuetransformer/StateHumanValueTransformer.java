/*
 * Turns a state key into its ItemStateType description for display, and falls back to the raw key
 * when the lookup throws IllegalArgumentException.
 */
package es.ralranor.dgpc.opac.web.human.valuetransformer;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.web.human.IHumanValueTransformer;

import org.elbetor.commons.domain.ItemStateType;

public class StateHumanValueTransformer implements IHumanValueTransformer {

    /**
     * Si no encuentra un ItemState proporcionado, ponemos el valor original
     */
    @Override
    public String getHumanValue(SearchTerm searchTerm) {
        try {
            ItemStateType stateType = ItemStateType.getItemStateTypeByKey(searchTerm.getValue());
            return stateType.getDescription();
        } catch (IllegalArgumentException ex) {
            return searchTerm.getValue();
        }
    }

}
