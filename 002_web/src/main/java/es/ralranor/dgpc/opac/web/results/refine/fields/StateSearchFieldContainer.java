/*
 * Presents an item-state refine filter as a radio group and translates between the term's stored
 * value and the radio choice keys. getStateValue maps a stored ItemStateType key to a choice key
 * so that the matching button is preselected. The radio's onModelChanged maps the chosen key back,
 * writing null for the all-results choice. The two mappings must stay mirror images, or a saved
 * value will not reselect its button.
 */
package es.ralranor.dgpc.opac.web.results.refine.fields;

import es.ralranor.dgpc.opac.web.results.refine.AddSearchTermsSpecializedForm;
import es.ralranor.dgpc.opac.web.search.SearchComponentsFactory;
import es.ralranor.utils.Strings;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.RadioChoice;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.util.convert.IConverter;
import org.elbetor.commons.domain.ItemStateType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class StateSearchFieldContainer extends AbstractSearchFieldContainer<String> {

  private static final long serialVersionUID = 1L;
  private static final Logger log = LoggerFactory.getLogger(StateSearchFieldContainer.class);

  public StateSearchFieldContainer(String id, IModel<String> model,
      Component[] ajaxComponentsToUpdate,
      IModel<AddSearchTermsSpecializedForm> generalModel) {
    super(id, model, ajaxComponentsToUpdate, generalModel);
  }

  /*
   * (non-Javadoc)
   * @see
   * es.ralranor.dgpc.opac.web.results.refine.fields.AbstractSearchFieldContainer
   * #getSearchField(java.lang.String, org.apache.wicket.model.IModel,
   * org.apache.wicket.util.convert.IConverter)
   */
  @Override
  public Component getSearchField(String id, IModel<String> model, IConverter converter) {

    // The choices offered are those listed in the "states.filter" resource, each looked up in
    // SearchComponentsFactory.STATES, and their listed order is kept.
    List<String> statesFiltered = Strings.parseListOfValues(new ResourceModel(
        "states.filter").getObject());

    List<String> contentTypes = new ArrayList<String>();
    for (String state : statesFiltered) {
      contentTypes.add(SearchComponentsFactory.STATES.get(state));
    }

    RadioChoice<String> states = new RadioChoice<String>(id, new Model<String>(
        getStateValue(model.getObject())), contentTypes) {
      private static final long serialVersionUID = 1L;

      // Returning true makes RadioChoice treat each choice value as a resource key for the text it
      // displays.
      @Override
      protected boolean localizeDisplayValues() {
        return true;
      }

      @Override
      protected void onModelChanged() {
        super.onModelChanged();
        String modelObject = (String) getDefaultModelObject();
        // An empty selection leaves the term's value unchanged. The comparisons below match only
        // when the STATES values are exactly these literal keys, and a chosen key not listed here
        // writes nothing. For example, choosing "SearchComponentsFactory.STATES_ONLY_BORROWED"
        // stores ItemStateType.BORROWED.getKey() in the term's value.
        if (!Strings.isEmpty(modelObject)) {
          if (modelObject.equals("SearchComponentsFactory.STATES_ALL_RESULTS")) {
            model.setObject(null);
          }
          if (modelObject.equals("SearchComponentsFactory.STATES_ONLY_BORROWED")) {
            model.setObject(ItemStateType.BORROWED.getKey());
          }
          if (modelObject.equals("SearchComponentsFactory.STATES_ONLY_EXPUNGED")) {
            model.setObject(ItemStateType.EXPUNGED.getKey());
          }
          if (modelObject.equals("SearchComponentsFactory.STATES_ONLY_DESCRIBED")) {
            model.setObject(ItemStateType.DESCRIBED.getKey());
          }
          if (modelObject.equals("SearchComponentsFactory.STATES_ONLY_DELETED")) {
            model.setObject(ItemStateType.DELETED.getKey());
          }
        }
      }
    };
    states.setLabel(new ResourceModel("states"));
    // Renders a placeholder tag while the group is hidden, so that an Ajax update can still find
    // and replace it.
    states.setOutputMarkupPlaceholderTag(true);
    return states;
  }

  /**
   * @param value
   *          is the state selected
   * @return state selected
   */
  private String getStateValue(String value) {
    // A null or empty value selects the all-results choice, and so does any value matching none of
    // the four states checked below.
    if (Strings.isEmpty(value)) {
      return "SearchComponentsFactory.STATES_ALL_RESULTS";
    }
    if (value.equals(ItemStateType.BORROWED.getKey())) {
      return "SearchComponentsFactory.STATES_ONLY_BORROWED";
    }
    if (value.equals(ItemStateType.EXPUNGED.getKey())) {
      return "SearchComponentsFactory.STATES_ONLY_EXPUNGED";
    }
    if (value.equals(ItemStateType.DESCRIBED.getKey())) {
      return "SearchComponentsFactory.STATES_ONLY_DESCRIBED";
    }
    if (value.equals(ItemStateType.DELETED.getKey())) {
      return "SearchComponentsFactory.STATES_ONLY_DELETED";
    }
    return "SearchComponentsFactory.STATES_ALL_RESULTS";
  }
}
