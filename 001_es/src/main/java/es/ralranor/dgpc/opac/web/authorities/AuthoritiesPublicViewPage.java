/*
 * Shows a read-only public view of one authority. The URL parameters are decoded as an
 * AuthorityDetailsPageRequest, and its id, form mode and the whole request are passed to an
 * AuthoritiesPublicViewPanel with id "authorityView".
 */
package es.ralranor.dgpc.opac.web.authorities;

import es.ralranor.dgpc.opac.web.NubaBasePage;
import es.ralranor.web.wicket.pageparameters.IPageParametersConverter;
import es.ralranor.web.wicket.pageparameters.impl.PageParametersConverter;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.PageParameters;
import org.elbetor.authorities.web.action.request.AuthorityDetailsPageRequest;
import org.elbetor.authorities.web.edit.AuthoritiesPublicViewPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthoritiesPublicViewPage extends NubaBasePage {

	private static final Logger log = LoggerFactory
			.getLogger(AuthoritiesPublicViewPage.class);

	public AuthoritiesPublicViewPage(PageParameters params) {
		super("Consulta de Autoridades", params);

		if(log.isDebugEnabled()) {
			log.debug("PageParameters={}", params);
		}
		
		// Unlike the edit page, no search request is decoded; the details request carries any
		// backTo state itself.
		IPageParametersConverter<AuthorityDetailsPageRequest> converter = 
				PageParametersConverter.forClass(AuthorityDetailsPageRequest.class);
		
		AuthorityDetailsPageRequest detailsPageRequest = 
				converter.fromPageParameters(params);
		
		Integer idEntity = detailsPageRequest.getIdEntity();
		FormMode formMode = detailsPageRequest.getFormMode();
		
		// The full request is passed along as well as its id and mode, so the panel gets the
		// backTo action and its nested request.
		add(new AuthoritiesPublicViewPanel("authorityView", idEntity, formMode, detailsPageRequest));
	}
	
	
}
