/*
 * Turns description item action requests into the description edit page, a bookmarkable link or a
 * response page reference. All three go through getPageparameters, which encodes search terms,
 * view mode, page number, item id, form mode and copied-from id into the parameters the page
 * parses back. Only createPage also passes the request's item DTO; links and references carry
 * parameters alone.
 */
package es.ralranor.dgpc.desar.web.descriptions;

import es.ralranor.dgpc.desar.web.action.request.DescriptionItemActionRequest;
import es.ralranor.dgpc.opac.web.navigation.Navigate;
import es.ralranor.dgpc.opac.web.navigation.QueryPageParameters;

import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.handler.ISpecificActionRequestHandler;
import org.springframework.beans.factory.annotation.Autowired;

public class DescriptionFormEditPageRequestHandler implements ISpecificActionRequestHandler {

	@Autowired
    private QueryPageParameters queryPageParameters;
	
	@Override
	public Page createPage(IActionRequest actionRequest) {
		DescriptionItemActionRequest itemRequest = getEntityItemActionRequest(actionRequest);
		PageParameters parameters = getPageparameters(itemRequest);
		return new DescriptionFormEditPage(parameters, itemRequest.getItem());
	}

	@Override
	public BookmarkablePageLink<?> createLink(IActionRequest actionRequest, String linkId) {
		PageParameters parameters = getPageparameters(actionRequest);
		return new BookmarkablePageLink<Component>(linkId, DescriptionFormEditPage.class,parameters);
	}

	@Override
	public ResponsePageRef createResponsePageRef(IActionRequest actionRequest) {
		PageParameters parameters = getPageparameters(actionRequest);
		return new ResponsePageRef(DescriptionFormEditPage.class, parameters);
	}

	@Override
	public void authorize(Component component) {
	}

	public DescriptionItemActionRequest getEntityItemActionRequest(
			IActionRequest actionRequest) {

		// Plain cast: any request that is not a DescriptionItemActionRequest fails here with a
		// ClassCastException.
		DescriptionItemActionRequest itemRequest = (DescriptionItemActionRequest) actionRequest;
		return itemRequest;
	}

	private PageParameters getPageparameters(IActionRequest actionRequest)
	{
		DescriptionItemActionRequest itemRequest = getEntityItemActionRequest(actionRequest);
		PageParameters parameters = queryPageParameters.toPageParameters( itemRequest.getSearchTerms() );
		parameters = Navigate.addViewModeParameter(parameters, itemRequest.getViewMode());
		parameters = Navigate.addPageParameter(parameters, itemRequest.getPage());
		
		// The item id is left out for new items, so the page reads a null id. The mode, by
		// contrast, is always written from the request's form mode.
		if( itemRequest.getIdEntity() != null )
			parameters.add(DescriptionFormEditPage.PARAM_ITEM, itemRequest.getIdEntity().toString() );
		parameters.add(DescriptionFormEditPage.PARAM_MODE, itemRequest.getFormMode().name() );
		
		// copiedFrom is added only when set; the page maps its absence to null.
		Integer copiedFromItem = itemRequest.getCopiedFromItem();
		if( copiedFromItem != null )
			parameters.add(DescriptionFormEditPage.PARAM_COPIED_FROM, copiedFromItem.toString() );
		
		return parameters;
	}
	
}
