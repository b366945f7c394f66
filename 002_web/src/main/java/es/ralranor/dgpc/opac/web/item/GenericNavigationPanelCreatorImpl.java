/*
 * Stateless, serializable implementation of the navigation panel factory, so Wicket components
 * that get serialized can hold a reference to it.
 */
package es.ralranor.dgpc.opac.web.item;

import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.components.GenericNavigationPanel;

import java.io.Serializable;

import org.apache.wicket.model.IModel;
import org.elbetor.opac.utils.converter.isad.ISADItem;

public class GenericNavigationPanelCreatorImpl implements GenericNavigationPanelCreator, Serializable {
	
	private static final long serialVersionUID = 2634367117377195655L;
	
	public GenericNavigationPanelCreatorImpl() {
	}

	@Override
	public GenericNavigationPanel createGenericNavigationPanel(String id,SearchTermType searchTermType, QueryDef terms, IModel model,Integer idItem) {
		// Without a page argument, the panel starts at page 0.
		return createGenericNavigationPanel(id, searchTermType, terms, model, 0, idItem);
	}
	
	@Override
	public GenericNavigationPanel createGenericNavigationPanel(String id,SearchTermType searchTermType,
		QueryDef terms,IModel model,  int page, Integer idItem) {
		// Unchecked cast: the model must hold an ISADItem, as the viewer's default model does. A
		// mismatch only shows up when the panel reads the model.
		IModel<ISADItem> isadModel=(IModel<ISADItem>)model;
		GenericNavigationPanel navigationPanel = new GenericNavigationPanel(id, searchTermType, isadModel, terms, page, idItem);
		return navigationPanel;
	}
}
