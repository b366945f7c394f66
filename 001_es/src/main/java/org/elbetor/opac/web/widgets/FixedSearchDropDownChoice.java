/*
 * Rebuilds its choices on each call to getChoicesList by filtering every fixed search from the
 * injected service and comparing each one with the current model value by id. The renderer pairs
 * each title with its idFixedSearch.
 */
package org.elbetor.opac.web.widgets;

import es.ralranor.dgpc.opac.service.FixedSearchService;
import es.ralranor.dgpc.opac.service.dto.FixedSearchDTO;
import es.ralranor.dgpc.opac.type.FixedSearchType;
import es.ralranor.web.wicket.components.EntityDropDownChoice;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

/**
 * Desplegable de búsquedas fijas del buscador (type SEARCH_ENGINE), shown by title: the enabled
 * ones, and the one already chosen even if it has been disabled since, so editing keeps it.
 */
public class FixedSearchDropDownChoice extends EntityDropDownChoice<FixedSearchDTO> {

    private static final long serialVersionUID = 1L;

    @SpringBean
    private FixedSearchService fixedSearchService;

    public FixedSearchDropDownChoice(String id, IModel<FixedSearchDTO> model) {
        super(id, model);
    }

    @Override
    protected IChoiceRenderer<FixedSearchDTO> newChoiceRenderer() {
        // The id expression is the option value, so a submitted choice is matched to an entry of
        // the rebuilt list by idFixedSearch, not by object identity.
        return new ChoiceRenderer<FixedSearchDTO>("title", "idFixedSearch");
    }

    @Override
    protected List<FixedSearchDTO> getChoicesList() {
        // Read before filtering, so a disabled search already in the model stays listed; e.g. a
        // model search with id 7 keeps search 7 even when disabled.
        FixedSearchDTO current = getModelObject();
        List<FixedSearchDTO> choices = new ArrayList<FixedSearchDTO>();
        for (FixedSearchDTO fixedSearch : fixedSearchService.getFixedSearches()) {
            if (FixedSearchType.SEARCH_ENGINE.equals(fixedSearch.getType())
                    && (fixedSearch.isEnabled() || isCurrent(fixedSearch, current))) {
                choices.add(fixedSearch);
            }
        }
        return choices;
    }

    private boolean isCurrent(FixedSearchDTO fixedSearch, FixedSearchDTO current) {
        // A null model or one without an id matches nothing, so only the enabled searches remain.
        return current != null && current.getIdFixedSearch() != null
                && current.getIdFixedSearch().equals(fixedSearch.getIdFixedSearch());
    }

}
