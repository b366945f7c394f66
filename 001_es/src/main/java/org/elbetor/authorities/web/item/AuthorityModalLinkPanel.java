package org.elbetor.authorities.web.item;

import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.dto.AccessPointDTO;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.components.links.AuthorityLink;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxLink;
import org.apache.wicket.extensions.ajax.markup.html.modal.ModalWindow;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.ResourceModel;
import org.elbetor.authorities.type.AuthorityType;
import org.elbetor.authorities.web.action.request.AuthorityDetailsPageRequest;
import org.elbetor.authorities.web.edit.AuthoritiesPublicViewPanel;

/**
 * Un punto de acceso de una descripción: su enlace de autoridad y, si el término es de un tipo de
 * autoridad, un enlace que abre la ficha pública de la autoridad en una ventana modal.
 */
public class AuthorityModalLinkPanel extends Panel {

	private static final long serialVersionUID = 1L;

	public AuthorityModalLinkPanel(String id, SearchTermType searchTermType, QueryDef terms, final String termValue,
			String caption, int page, Integer idItem) {
		super(id);

		add(new AuthorityLink("authority", new AccessPointDTO(searchTermType, caption), terms, page, idItem));

		final AuthorityType authorityType = toAuthorityType(searchTermType);

		// There is one modal per panel. Its content is replaced on every click, so each opening
		// shows a new record for this term.
		final ModalWindow modal = new ModalWindow("modal");
		modal.setTitle(new ResourceModel("AuthorityModalLinkPanel.title"));
		modal.setInitialWidth(600);
		modal.setInitialHeight(400);
		add(modal);

		AjaxLink<Void> info = new AjaxLink<Void>("info") {
			private static final long serialVersionUID = 1L;

			@Override
			public void onClick(AjaxRequestTarget target) {
				// Sin página de vuelta: la ficha se cierra con la ventana.
				AuthorityDetailsPageRequest request = new AuthorityDetailsPageRequest(null, null, null, null,
						authorityType, termValue);
				modal.setContent(new AuthoritiesPublicViewPanel(modal.getContentId(), null, null, request));
				modal.show(target);
			}
		};
		// Without an authority type or a term value there is no record to open, so the link is
		// hidden.
		info.setVisible(authorityType != null && termValue != null);
		add(info);
	}

	/**
	 * @return El tipo de autoridad del término, o null si el término no es de autoridad.
	 */
	private static AuthorityType toAuthorityType(SearchTermType searchTermType) {
		if (searchTermType == null) {
			return null;
		}
		// Enum constants are compared by identity. If two authority types share a search term
		// type, the first one declared wins; null when none matches.
		for (AuthorityType type : AuthorityType.values()) {
			if (type.getSearchTermType() == searchTermType) {
				return type;
			}
		}
		return null;
	}
}
