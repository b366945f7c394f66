package org.elbetor.authorities.web.edit;

import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.ResultsActionRequest;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.Application;
import org.apache.wicket.Component;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.ResourceModel;
import org.elbetor.authorities.service.IAuthorityService;
import org.elbetor.authorities.service.dto.AuthorityDTO;
import org.elbetor.authorities.type.AuthorityType;
import org.elbetor.authorities.web.IAuthorityServiceLocator;
import org.elbetor.authorities.web.action.request.AuthorityDetailsPageRequest;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ficha pública (ISAAR) de una autoridad, sólo de lectura. La autoridad se busca por su id o, si no
 * lo hay, por su tipo y su nombre (los de un punto de acceso de una descripción). Ofrece buscar las
 * descripciones con esa autoridad y volver a la página de la que se llegó.
 */
public class AuthoritiesPublicViewPanel extends Panel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(AuthoritiesPublicViewPanel.class);

	public AuthoritiesPublicViewPanel(String id, Integer idEntity, FormMode formMode,
			AuthorityDetailsPageRequest detailsPageRequest) {
		super(id);
		log.debug("AuthoritiesPublicViewPanel() - idEntity={}, formMode={}, request={}", idEntity, formMode,
				detailsPageRequest);

		AuthorityDTO authority = findAuthority(idEntity, detailsPageRequest);
		IModel<AuthorityDTO> model = new Model<AuthorityDTO>(authority);
		setDefaultModel(model);

		// Tipo y nombre mostrados: los de la autoridad o, si no existe, los de la petición.
		AuthorityType type = authority != null ? authority.getType()
				: detailsPageRequest != null ? detailsPageRequest.getAuthorityType() : null;
		String title = authority != null ? authority.getTitle()
				: detailsPageRequest != null ? detailsPageRequest.getAuthorityTitle() : null;

		// The type label is read from the resource key "AuthorityType." plus the constant name.
		// With no type, the label is empty.
		add(new Label("type", type == null ? new Model<String>("") : new ResourceModel("AuthorityType." + type.name())));
		add(new Label("title", title));

		WebMarkupContainer details = new WebMarkupContainer("details");
		// Notes are shown only for an existing authority. Otherwise the notFound message appears,
		// still showing the requested type and title.
		details.setVisible(authority != null);
		details.add(new Label("notes", new PropertyModel<String>(model, "notes")));
		add(details);

		add(new Label("notFound", new ResourceModel("AuthoritiesPublicViewPanel.notFound")).setVisible(authority == null));

		add(buildSearchLink(type, title));
		add(buildBackLink(detailsPageRequest));
	}

	private AuthorityDTO findAuthority(Integer idEntity, AuthorityDetailsPageRequest request) {
		IAuthorityService authorityService = ((IAuthorityServiceLocator) Application.get()).getAuthorityService();
		if (idEntity != null) {
			// An id takes priority over type and title, even if the request also carries them.
			return authorityService.getEntity(idEntity);
		}
		if (request != null && request.getAuthorityType() != null && request.getAuthorityTitle() != null) {
			return authorityService.getAuthority(request.getAuthorityType(), request.getAuthorityTitle());
		}
		return null;
	}

	/**
	 * Búsqueda de las descripciones que tienen la autoridad como punto de acceso.
	 */
	private Component buildSearchLink(AuthorityType type, String title) {
		// A hidden placeholder stands in, because the markup expects the searchLink id.
		if (type == null || title == null) {
			return new WebMarkupContainer("searchLink").setVisible(false);
		}
		// The search uses the requested title even when no authority exists, so it still finds the
		// descriptions that carry that access point.
		QueryDef queryDef = new QueryDef().add(type.getSearchTermType(), title);
		ResultsActionRequest request = ResultsActionRequest.builder(queryDef).page(0).build();
		return Director.get().buildLink(OPACAction.SHOW_RESULTS, request, "searchLink");
	}

	private Component buildBackLink(AuthorityDetailsPageRequest request) {
		// With no action to return to, a hidden placeholder keeps the backLink id present for the
		// markup.
		if (request == null || request.getBackToAction() == null) {
			return new WebMarkupContainer("backLink").setVisible(false);
		}
		return Director.get().buildLink(request.getBackToAction(), request.getBackToActionRequest(), "backLink");
	}
}
