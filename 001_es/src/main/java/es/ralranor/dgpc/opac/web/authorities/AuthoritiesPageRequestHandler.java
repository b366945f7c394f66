/*
 * Maps the SHOW_AUTHORITIES action onto AuthoritiesPage through the generic
 * PageParametersRequestHandler. It supplies the action, the response page class and the parameter
 * converter. Outgoing parameters are built separately through the class-keyed
 * PageParametersConverter lookup, and are logged at debug level.
 */
package es.ralranor.dgpc.opac.web.authorities;

import es.ralranor.dgpc.opac.web.authorities.navigation.AuthoritySearchPageParameters;
import es.ralranor.web.wicket.pageparameters.IPageParametersConverter;
import es.ralranor.web.wicket.pageparameters.impl.PageParametersConverter;

import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;
import org.elbetor.authorities.web.action.AuthorityAction;
import org.elbetor.authorities.web.action.request.AuthoritySearchPageRequest;
import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.handler.PageParametersRequestHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class AuthoritiesPageRequestHandler extends PageParametersRequestHandler {

	private static final Logger log = LoggerFactory.getLogger(AuthoritiesPageRequestHandler.class);
	
	/**
	 * Spring-injected converter; the base handler obtains it through getPageParametersConverter.
	 */
	@Autowired
	private AuthoritySearchPageParameters authoritySearchPageParameters;
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public IAction action() {
		// Binds this handler to AuthorityAction.SHOW_AUTHORITIES, the same action that
		// AuthorityEditPageParameters writes as the "SHOW_AUTHORITIES" backTo value.
		return AuthorityAction.SHOW_AUTHORITIES;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public IPageParametersConverter<? extends IActionRequest> getPageParametersConverter() {
		return authoritySearchPageParameters;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public Class<? extends Page> getResponsePage() {
		// AuthoritiesPage decodes these parameters with
		// PageParametersConverter.forClass(AuthoritySearchPageRequest.class), the same lookup used
		// below.
		return AuthoritiesPage.class;
	}

	/** 
	 * {@inheritDoc}
	 */
	@SuppressWarnings({ "unchecked" })
	@Override
	public PageParameters getPageParametersFromRequest(IActionRequest actionRequest) {
		// The cast requires an AuthoritySearchPageRequest; any other request type throws
		// ClassCastException.
		AuthoritySearchPageRequest request = (AuthoritySearchPageRequest) actionRequest;
		PageParameters parameters = PageParametersConverter.forClass(AuthoritySearchPageRequest.class).toPageParameters(request);

		if(log.isDebugEnabled()) {
			log.debug("PageParameters: {}", parameters);
		}
		
		return parameters;
	}
}
