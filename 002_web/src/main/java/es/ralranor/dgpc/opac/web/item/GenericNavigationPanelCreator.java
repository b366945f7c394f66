/*
 * Factory contract for the navigation panels an item viewer shows for each search-term type. One
 * variant takes a result page number and the other leaves it out.
 */
package es.ralranor.dgpc.opac.web.item;

import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.components.GenericNavigationPanel;

import org.apache.wicket.model.IModel;

public interface GenericNavigationPanelCreator {

	public GenericNavigationPanel createGenericNavigationPanel(String id, SearchTermType searchTermType, QueryDef terms, IModel model, Integer idItem);
	
	public GenericNavigationPanel createGenericNavigationPanel(String id, SearchTermType searchTermType, QueryDef terms, IModel model, int page, Integer idItem);
	
}
