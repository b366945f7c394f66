/*
 * Builds the authority edit page from its URL parameters. The same PageParameters are decoded
 * twice, once as an AuthoritySearchPageRequest and once as an AuthorityDetailsPageRequest. The
 * entity id, form mode and search request are then handed to an AuthoritiesEditPanel with
 * component id "editPanel".
 */
package es.ralranor.dgpc.opac.web.authorities;

import es.ralranor.dgpc.opac.web.NubaBasePage;
import es.ralranor.web.wicket.pageparameters.IPageParametersConverter;
import es.ralranor.web.wicket.pageparameters.impl.PageParametersConverter;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.PageParameters;
import org.elbetor.authorities.web.action.request.AuthorityDetailsPageRequest;
import org.elbetor.authorities.web.action.request.AuthoritySearchPageRequest;
import org.elbetor.authorities.web.edit.AuthoritiesEditPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthoritiesEditPage extends NubaBasePage {

	private static final Logger log = LoggerFactory
			.getLogger(AuthoritiesEditPage.class);

	public AuthoritiesEditPage(PageParameters params) {
		super("Edición de Autoridades", params);

		if(log.isDebugEnabled()) {
			log.debug("PageParameters={}", params);
		}
		
		// The search request comes from the same parameter set as the details request, so both
		// converters read one shared map of keys.
		IPageParametersConverter<AuthoritySearchPageRequest> converter = 
				PageParametersConverter.forClass(AuthoritySearchPageRequest.class);
		
		AuthoritySearchPageRequest searchPageRequest = 
				converter.fromPageParameters(params);
		
		IPageParametersConverter<AuthorityDetailsPageRequest> detailsConverter = 
				PageParametersConverter.forClass(AuthorityDetailsPageRequest.class);
		
		AuthorityDetailsPageRequest detailsPageRequest = 
				detailsConverter.fromPageParameters(params);
		
		// With AuthorityEditPageParameters registered as the details converter, a missing "i" key
		// gives a null id, and a missing or invalid "m" key gives FormMode.VIEW.
		Integer idEntity = detailsPageRequest.getIdEntity();
		FormMode formMode = detailsPageRequest.getFormMode();
		
		add(new AuthoritiesEditPanel("editPanel", idEntity, formMode, searchPageRequest));
	}
}
