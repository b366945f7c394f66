/*
 * Supplies the input for a meeting term in a refine-search row. getSearchField builds a browse
 * field through FieldBuilder, labels it from the "meeting" resource key, and binds its target
 * field directly to the given model. Whatever the user enters is therefore written through that
 * model.
 */
package es.ralranor.dgpc.opac.web.results.refine.fields;

import es.ralranor.dgpc.opac.web.components.FieldBuilder;
import es.ralranor.dgpc.opac.web.components.browse.AbstractBrowseField;
import es.ralranor.dgpc.opac.web.results.refine.AddSearchTermsSpecializedForm;

import org.apache.wicket.Component;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.util.convert.IConverter;

public abstract class MeetingFieldContainer extends AbstractSearchFieldContainer<String> {

  private static final long serialVersionUID = -4380976181824068693L;

  public MeetingFieldContainer(String id, IModel<String> model,
      Component[] ajaxComponentsToUpdate,
      IModel<AddSearchTermsSpecializedForm> generalModel) {
    super(id, model, ajaxComponentsToUpdate, generalModel);
  }

  /*
   * (non-Javadoc)
   * 
   * @see AbstractSearchFieldContainer#getSearchField(String,
   *      IModel, org.apache.wicket.util.convert.IConverter)
   */
  @Override
  public Component getSearchField(String id, IModel<String> model, IConverter converter) {
    // The component id is always "meeting", whatever id is passed in, and the converter argument
    // is not used.
    AbstractBrowseField meetingField = FieldBuilder.get().buildMeetingField("meeting", true);
    meetingField.getTargetField().setLabel(new ResourceModel("meeting"));
    meetingField.getTargetField().setModel(model);

    return meetingField;
  }

}
