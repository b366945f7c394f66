/*
 * Builds a radio choice of document content types from a list of state keys and adds it to the
 * form. It then applies an optional prefix and suffix taken from the settings. It exposes no form
 * component and does not take part in form validation.
 */
package es.ralranor.dgpc.opac.web.search.fields;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.search.ConfigureRadioChoices;
import es.ralranor.dgpc.opac.web.search.SearchComponentsFactory;
import es.ralranor.utils.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.elbetor.opac.web.widgets.StatesRadioChoice;

/**
 * Para seleccionar el "estado" de los documentos en el catálogo.
 */
public class StatesSearchField implements SearchComponentsFactory.ISearchComponentBuilder {
    private static final String ID = "states";

    @Override
    public void buildAndAdd(MarkupContainer parent, final IModel<QueryDef> queryDefModel,
            final Map<String, String> settings, final boolean visible) {
        // "filter" holds a comma-separated list of state keys. When it is absent, every key of
        // STATES is offered.
        String statesFilter = settings.get("filter");
        final List<String> states;
        if (statesFilter == null) {
            states = new ArrayList<String>(SearchComponentsFactory.STATES.keySet());
        } else {
            states = Strings.parseListOfValues(statesFilter, ",");
        }
        List<String> contentTypes = new ArrayList<>();
        // Keys that have no entry in STATES are dropped. For example, a filter naming three keys
        // of which only two are mapped yields two choices, and an empty result gives a radio
        // choice with no options.
        for (String state : states) {
            final String contentType = SearchComponentsFactory.STATES.get(state);
            if (contentType != null) {
                contentTypes.add(contentType);
            }
        }
        StatesRadioChoice statesRadioChoice = new StatesRadioChoice(ID, contentTypes);
        statesRadioChoice.setLabel(new ResourceModel("states"));
        parent.add(statesRadioChoice.setVisible(visible));

        // The prefix and suffix come from the "preffix" and "suffix" settings. This step runs
        // after the component has been added to the parent.
        ConfigureRadioChoices.configureRadioChoiceSuffixAndPrefix(statesRadioChoice, settings.get("preffix"), settings.get("suffix"));
    }

    @Override
    public FormComponent getFormComponent(MarkupContainer parent) {
        // The radio choice is not returned here, so callers must handle null.
        return null;
    }

    @Override
    public boolean useThisFieldInFormValidation() {
        return false;
    }
}
