package org.elbetor.opac.web.widgets;

import java.util.List;

import org.apache.wicket.markup.html.form.RadioChoice;

/**
 * Elección de los resultados según el estado de los documentos en el catálogo (all, only
 * borrowed, only expunged, only described, only deleted). The choices are resource keys
 * (e.g. "SearchComponentsFactory.STATES_ONLY_BORROWED"), shown by their localized text; the chosen
 * key is the value, bound through the model of the enclosing form (by this component's id).
 */
public class StatesRadioChoice extends RadioChoice<String> {

    private static final long serialVersionUID = 1L;

    public StatesRadioChoice(String id, List<String> choices) {
        super(id, choices);
    }

    /**
     * Returning true shows each choice as the localized text of its resource key instead of the
     * raw key. The value submitted and bound to the model stays the key itself.
     */
    @Override
    protected boolean localizeDisplayValues() {
        return true;
    }

}
