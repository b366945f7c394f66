package org.elbetor.authorities.web.item;

import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.components.GenericNavigationPanel;
import es.ralranor.dgpc.opac.web.item.GenericNavigationPanelCreator;

import java.io.Serializable;

import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.model.IModel;
import org.elbetor.opac.utils.converter.isad.ISADItem;

/**
 * Crea los paneles de navegación de los puntos de acceso de una descripción en los que cada valor,
 * además de su enlace de autoridad, abre en una ventana modal la ficha pública de su autoridad.
 */
public class NavigationPanelAuthorityModalCreatorImpl implements GenericNavigationPanelCreator, Serializable {

	private static final long serialVersionUID = 1L;

	public NavigationPanelAuthorityModalCreatorImpl() {
	}

	@Override
	public GenericNavigationPanel createGenericNavigationPanel(String id, SearchTermType searchTermType,
			QueryDef terms, IModel model, Integer idItem) {
		// Without a page, navigation starts at page 0.
		return createGenericNavigationPanel(id, searchTermType, terms, model, 0, idItem);
	}

	@Override
	@SuppressWarnings("unchecked")
	public GenericNavigationPanel createGenericNavigationPanel(String id, SearchTermType searchTermType,
			QueryDef terms, IModel model, int page, Integer idItem) {
		// El modelo debe contener el ISADItem, como en la navegación genérica.
		IModel<ISADItem> isadModel = (IModel<ISADItem>) model;
		// The cast above is unchecked. A model holding something other than an ISADItem is not
		// caught here, only where its value is read.
		return new GenericNavigationPanel(id, searchTermType, isadModel, terms, page, idItem) {

			private static final long serialVersionUID = 1L;

			@Override
			protected void onPopulateItem(SearchTermType searchTermType, QueryDef terms, String termValue,
					String caption, ListItem<String> item, int page, Integer idItem) {
				// Each value gets the authority link and, when it applies, the modal link, under
				// the id "object".
				item.add(new AuthorityModalLinkPanel("object", searchTermType, terms, termValue, caption, page,
						idItem));
			}
		};
	}
}
