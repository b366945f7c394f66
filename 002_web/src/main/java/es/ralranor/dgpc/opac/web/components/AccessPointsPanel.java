/*
 * Renders an item's access points as authority links separated by slashes, and cuts the list off
 * once the total text length reaches maxLength. The ListView keeps a running length and a flag
 * across the populateItem calls of one render and resets both in onBeforeRender, so each render
 * counts from zero. A maxLength of -1 turns the cut-off off.
 */
package es.ralranor.dgpc.opac.web.components;

import es.ralranor.dgpc.opac.service.dto.AccessPointDTO;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.components.links.AuthorityLink;
import es.ralranor.web.wicket.model.LazyModel;

import java.util.List;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.EmptyPanel;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gestiona los puntos de acceso.
 * 
 */
public class AccessPointsPanel extends Panel {
	private static final Logger log = LoggerFactory.getLogger(AccessPointsPanel.class);
	private static final long serialVersionUID = 1L;

	/**
	 * Construye un AccessPointsPanel.
	 */
	public AccessPointsPanel(String id, final int maxLength, final QueryDef terms, final int page) {
		super(id);
		final IModel<List<AccessPointDTO>> model = new LazyModel<List<AccessPointDTO>>(this);
		ListView lv = new ListView<AccessPointDTO>("accessPoints", model) {
			// Running sum of the lengths of the access point values during the current render.
			private int lengthVar = 0;
			// True until the first item over the limit has shown the ellipsis.
			private boolean lastAdd = true;
			private static final long serialVersionUID = 1L;

			@Override
			protected void onBeforeRender() {
				// The reset is needed because the same ListView instance renders again on later
				// requests.
				lengthVar = 0;
				lastAdd = true;
				super.onBeforeRender();
			}

			@Override
			protected void populateItem(ListItem<AccessPointDTO> item) {
				AccessPointDTO authority = (AccessPointDTO) item.getDefaultModelObject();
				// Gestion del separador
				// Si hay mas de un elemento, se necesita separador:
				boolean isSeparatorVisible = false;
				if (model.getObject().size() > 1) {
					// Every item except the last gets a slash after it.
					isSeparatorVisible = item.getIndex() < model.getObject().size() - 1;
				}
				Label separator = new Label("separator", "/");
				separator.setVisible(isSeparatorVisible);

				if (log.isDebugEnabled()) {
					log.debug("Authoritiy: {}", item.getModelObject());
				}
				lengthVar += authority.getValue().length();
				// With maxLength 10 and values of lengths 4, 4, 3 and 5, the sums 4 and 8 give
				// links, 11 gives "..." and 16 gives an empty slot with its separator hidden.
				if (lengthVar >= maxLength && maxLength != -1) {
					if (lastAdd) {
						item.add(new Label("accessPoint", "..."));
						lastAdd = false;
					} else {
						item.add(new EmptyPanel("accessPoint"));
						separator.setVisible(false); // Se borra el separador
					}
				} else {
					item.add(new AuthorityLink("accessPoint", authority, terms, Integer.valueOf(page), null));
				}
				item.add(separator);

			}
		};
		add(lv);

	}

	@Override
	public boolean isVisible() {
		List<AccessPointDTO> lv = (List<AccessPointDTO>) getDefaultModelObject();
		// Hides the panel when the access point list is null or empty.
		boolean isEmpty = lv == null || lv.size() == 0;
		return !isEmpty;
	}

}
