/*
 * Builds the refine-search input for the state field. The search term's "value" property is bound
 * to a StateSearchFieldContainer, and that container's remove action is routed back to
 * removeRefineSearchField, inherited from AbstractSearchFieldFactory, with the same term model.
 */
package es.ralranor.dgpc.opac.web.results.refine.fields;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.web.results.refine.AddSearchTermsSpecializedForm;
import es.ralranor.dgpc.opac.web.results.refine.RefineSearchFieldFactory;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;

/**
 * Search field factory for the state field.
 *
 */
public class StateSearchFieldFactory extends AbstractSearchFieldFactory implements RefineSearchFieldFactory {
    private static final long serialVersionUID = 1L;

    @Override
    public Component newSearchField(String id, IModel<SearchTerm> model,
            final Component[] ajaxComponentsToUpdate, final IModel<AddSearchTermsSpecializedForm> generalModel, OPACSettings opacSettings) {

        // The PropertyModel reads and writes "value" on whatever SearchTerm the model holds at the
        // time, so edits in the container land directly on the term being refined.
        IModel<String> valueModel = new PropertyModel<>(model, "value");

        final Component searchFieldPanel = new StateSearchFieldContainer(id, valueModel, ajaxComponentsToUpdate, generalModel) {
            private static final long serialVersionUID = 1L;

            @Override
            public void onRemoveSearchFieldPanel(AjaxRequestTarget target, Component[] ajaxComponentsToUpdate,
                    IModel<AddSearchTermsSpecializedForm> genericModel) {
                // This uses the term model captured from the factory call rather than anything the
                // container holds, so the removal targets exactly the term this field was built
                // for.
                removeRefineSearchField(model, target, genericModel, ajaxComponentsToUpdate);
            }

        };

        return searchFieldPanel;
    }
}
