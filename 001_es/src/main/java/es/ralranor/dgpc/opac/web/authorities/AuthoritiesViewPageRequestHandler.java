/*
 * Routes an authority-details action request to AuthoritiesPublicViewPage instead of the edit
 * page. A page instance, a bookmarkable link and a ResponsePageRef are each built from one
 * conversion of the request into PageParameters. authorize adds no checks, so access rests on the
 * page itself.
 */
package es.ralranor.dgpc.opac.web.authorities;

import es.ralranor.web.wicket.pageparameters.impl.PageParametersConverter;

import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.elbetor.authorities.web.action.request.AuthorityDetailsPageRequest;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.handler.ISpecificActionRequestHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthoritiesViewPageRequestHandler implements ISpecificActionRequestHandler {

	private static final Logger log = 
			LoggerFactory.getLogger(AuthoritiesViewPageRequestHandler.class);
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Page createPage(IActionRequest actionRequest) {
		
		// Non-details requests fail here with ClassCastException.
		AuthorityDetailsPageRequest request = (AuthorityDetailsPageRequest) actionRequest;
		
		PageParameters pageParameters = 
				PageParametersConverter
				.forClass(AuthorityDetailsPageRequest.class)
				.toPageParameters(request);
		
		return new AuthoritiesPublicViewPage(pageParameters);
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public BookmarkablePageLink<?> createLink(IActionRequest actionRequest,
			String linkId) {
		// Bookmarkable, so the public view page can be rebuilt from the URL alone; the conversion
		// must therefore keep every field the page reads.
		return new BookmarkablePageLink<Object>(linkId, AuthoritiesPublicViewPage.class,
				getPageParametersFromRequest(actionRequest));
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public ResponsePageRef createResponsePageRef(IActionRequest actionRequest) {
		// Same class and parameters as createLink, so both routes give the same page.
		return new ResponsePageRef(AuthoritiesPublicViewPage.class,
				getPageParametersFromRequest(actionRequest));
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void authorize(Component component) {
	}
	
	/**
	 * Shared helper for link and reference creation, mirroring the conversion in createPage.
	 */
	@SuppressWarnings({ "unchecked" })
	private PageParameters getPageParametersFromRequest(IActionRequest actionRequest) {
		
		AuthorityDetailsPageRequest showDetailsRequest = (AuthorityDetailsPageRequest) actionRequest;
		PageParameters parameters = PageParametersConverter.forClass(AuthorityDetailsPageRequest.class).toPageParameters(showDetailsRequest);
		
		return parameters;
	}
}
