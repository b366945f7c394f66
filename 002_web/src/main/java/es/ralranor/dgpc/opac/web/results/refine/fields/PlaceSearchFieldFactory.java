/*
 * Creates the refine-search row for a place term. A PlaceFieldContainer is bound to the term's
 * value property, and its remove action calls back into this factory's inherited
 * removeRefineSearchField with the Ajax target and the components to refresh.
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

public class PlaceSearchFieldFactory extends AbstractSearchFieldFactory implements
				RefineSearchFieldFactory {

  private static final long serialVersionUID = 4415498999271935367L;

  @Override
  public Component newSearchField(String id, IModel<SearchTerm> model,
      Component[] ajaxComponentsToUpdate,
      IModel<AddSearchTermsSpecializedForm> generalModel,
      final OPACSettings opacSettings) {

    // PropertyModel reads and writes the "value" property of the SearchTerm held by the given
    // model at each access. The place field therefore edits that term's value rather than a copy.
    IModel<String> valueModel = new PropertyModel<String>(model, "value");

    return new PlaceFieldContainer(id, valueModel, ajaxComponentsToUpdate,
        generalModel) {
      private static final long serialVersionUID = 8316888780775041224L;

      @Override
      public void onRemoveSearchFieldPanel(AjaxRequestTarget target,
          Component[] ajaxComponentsToUpdate,
          IModel<AddSearchTermsSpecializedForm> genericModel) {
        PlaceSearchFieldFactory.this.removeRefineSearchField(model, target, genericModel,
            ajaxComponentsToUpdate);
      }
    };
  }
}
