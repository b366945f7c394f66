/*
 * Shows the authority search table page. The URL parameters are decoded into an
 * AuthoritySearchPageRequest that drives an AuthoritiesTablePanel, under a head panel that has no
 * help. The CRUD roles for the table come from an injected DESARAuthorizations bean, read whenever
 * the panel asks for them.
 */
package es.ralranor.dgpc.opac.web.authorities;

import es.ralranor.auth.utils.CRUDRoles;
import es.ralranor.dgpc.desar.web.auth.DESARAuthorizations;
import es.ralranor.dgpc.opac.web.NubaBasePage;
import es.ralranor.web.wicket.components.panel.FormHeadPanel;
import es.ralranor.web.wicket.pageparameters.IPageParametersConverter;
import es.ralranor.web.wicket.pageparameters.impl.PageParametersConverter;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.StringResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.authorities.web.action.request.AuthoritySearchPageRequest;
import org.elbetor.authorities.web.table.AuthoritiesTablePanel;

public class AuthoritiesPage extends NubaBasePage {

	/**
	 * Injected by the Wicket Spring integration, and read lazily by the anonymous table panel
	 * below.
	 */
	@SpringBean
	private DESARAuthorizations desarAuthorizations;
	
	public AuthoritiesPage(PageParameters params) {
		super("Autoridades", params);
		
		IPageParametersConverter<AuthoritySearchPageRequest> converter = 
				PageParametersConverter.forClass(AuthoritySearchPageRequest.class);
		
		AuthoritySearchPageRequest request = converter.fromPageParameters(params);
		
		add(buildHeadPanel());
		add(buildAuthoritiesTablePanel(request));
	}

	private Component buildHeadPanel() {
		// Help is switched off; the other head settings keep their defaults.
		FormHeadPanel.FormHeadSettings headSettings = new FormHeadPanel.FormHeadSettings();
		headSettings.setHelp(false);
		
		// The title is the "title" resource key, resolved against the page's resource bundle; the
		// empty Model supplies no substitution values.
		IModel<String> titleModel = 
				new StringResourceModel("title", new Model());
		
		return new FormHeadPanel("head", titleModel, headSettings);
	}
	
	private Component buildAuthoritiesTablePanel(AuthoritySearchPageRequest request) {
		
		// Anonymous subclass so that getRolesNeededforCRUD can reach the page's injected
		// authorizations bean.
		return new AuthoritiesTablePanel("authorities", request) {
		
			private static final long serialVersionUID = -1L;
			
			@Override
			public CRUDRoles getRolesNeededforCRUD() {
				// Looked up on each call rather than cached, so the roles follow the bean's
				// current value.
				return desarAuthorizations.getAuthorityCRUD();
			}
		};
	}
}
