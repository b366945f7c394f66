/*
 * Adds nothing to AutoCompleteSearchFieldContainer beyond passing its constructor arguments
 * through. It gives the short autocomplete factory its own abstract type to subclass anonymously.
 */
package es.ralranor.dgpc.opac.web.results.refine.fields;

import es.ralranor.dgpc.opac.web.results.refine.AddSearchTermsSpecializedForm;

import org.apache.wicket.Component;
import org.apache.wicket.model.IModel;

public abstract class ShortAutoCompleteSearchFieldContainer extends AutoCompleteSearchFieldContainer {

  private static final long serialVersionUID = -8782833259997425969L;

  public ShortAutoCompleteSearchFieldContainer(String id, IModel<String> model,
      Component[] ajaxComponentsToUpdate,
      IModel<AddSearchTermsSpecializedForm> generalModel) {
    super(id, model, ajaxComponentsToUpdate, generalModel);
  }

}
