/*
 * Routes an authority-details action request to AuthoritiesEditPage. A direct page instance, a
 * bookmarkable link and a ResponsePageRef are each produced from the same conversion of the
 * request into PageParameters. authorize adds no checks.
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

public class AuthoritiesEditPageRequestHandler implements ISpecificActionRequestHandler {

	/** 
	 * {@inheritDoc}
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Page createPage(IActionRequest actionRequest) {
		
		// The cast assumes the director only passes AuthorityDetailsPageRequest instances here;
		// any other request type fails with ClassCastException.
		AuthorityDetailsPageRequest request = (AuthorityDetailsPageRequest) actionRequest;
		
		PageParameters pageParameters = 
				PageParametersConverter
				.forClass(AuthorityDetailsPageRequest.class)
				.toPageParameters(request);
		
		return new AuthoritiesEditPage(pageParameters);
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public BookmarkablePageLink<?> createLink(IActionRequest actionRequest,
			String linkId) {
		// The link is bookmarkable, so the page is rebuilt from these parameters alone, through
		// the AuthoritiesEditPage constructor.
		return new BookmarkablePageLink<Object>(linkId, AuthoritiesEditPage.class,
				getPageParametersFromRequest(actionRequest));
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public ResponsePageRef createResponsePageRef(IActionRequest actionRequest) {
		// Same target class and parameters as createLink, so navigating by reference and by link
		// reach an identical page state.
		return new ResponsePageRef(AuthoritiesEditPage.class,
				getPageParametersFromRequest(actionRequest));
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void authorize(Component component) {
	}
	
	/**
	 * Shared by createLink and createResponsePageRef. It performs the same conversion as
	 * createPage, which keeps the three outputs consistent.
	 */
	@SuppressWarnings({ "unchecked" })
	private PageParameters getPageParametersFromRequest(IActionRequest actionRequest) {
		AuthorityDetailsPageRequest showDetailsResquest = (AuthorityDetailsPageRequest) actionRequest;
		PageParameters parameters = PageParametersConverter.forClass(AuthorityDetailsPageRequest.class).toPageParameters(showDetailsResquest);
		
		return parameters;
	}
}
