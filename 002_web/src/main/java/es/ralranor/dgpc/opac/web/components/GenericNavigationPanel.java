/*
 * Shows one list of strings taken from an ISAD record as a set of authority links. The panel id
 * also serves as the property expression on the record model, so an id "x" reads the record's "x"
 * property. Each entry becomes an AuthorityLink for the given search term type, carrying the
 * query, page and item id along.
 */
package es.ralranor.dgpc.opac.web.components;

import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.dto.AccessPointDTO;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.components.links.AuthorityLink;

import java.util.List;

import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.elbetor.opac.utils.converter.isad.ISADItem;

public class GenericNavigationPanel extends Panel {

  private static final long serialVersionUID = 1L;

   
  public GenericNavigationPanel(String id, final SearchTermType searchTermType,
      IModel<ISADItem> model, final QueryDef terms, final int page, final Integer idItem) { 
  	
    super(id);
    IModel<List<String>> listModel = new PropertyModel<List<String>>(model, id);
    // The list is read once at construction, so later changes to the record are not reflected in
    // the ListView.
    final List<String> list = listModel.getObject();

    ListView<String> lv = new ListView<String>("list", list) {

      private static final long serialVersionUID = 1L;

      @Override
      protected void populateItem(ListItem<String> item) {
        onPopulateItem(searchTermType, terms, item, page, idItem);
      }
    };

    add(lv);
  }

  /**
   * The panel is hidden when its default model object is null or an empty list.
   */
  @Override
  public boolean isVisible() {
    List<String> list = (List<String>) getDefaultModelObject();
    boolean isEmpty = (list == null || list.size() == 0);

    return !isEmpty;
  }

  protected void onPopulateItem(SearchTermType searchTermType,
			QueryDef terms, ListItem<String> item, int page, Integer	idItem) {
		String itemModelObject = (String) item.getDefaultModelObject();
		// Uses the entry text both as term value and as caption; subclasses can call the longer
		// overload to show a different caption.
		onPopulateItem(searchTermType, terms, itemModelObject, itemModelObject, item, page, idItem);
	}

  protected void onPopulateItem(SearchTermType searchTermType,
			QueryDef terms, String termValue, String caption, ListItem<String> item, int page, Integer idItem) {
		// The link's access point is built from the caption and the search term type.
		AccessPointDTO accessPointDTO = new AccessPointDTO(searchTermType, caption);
  	item.add(new AuthorityLink("object", accessPointDTO, terms, page, idItem)); 
	}

  
}
