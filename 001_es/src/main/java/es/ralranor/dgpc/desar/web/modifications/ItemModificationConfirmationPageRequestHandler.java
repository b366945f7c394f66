package es.ralranor.dgpc.desar.web.modifications;

import es.ralranor.dgpc.desar.web.action.request.ItemModificationActionRequest;
import es.ralranor.dgpc.opac.web.navigation.QueryPageParameters;

import java.util.ArrayList;

import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.model.Model;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.handler.ISpecificActionRequestHandler;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Handler for the confirmation step; it expects an ItemModificationActionRequest and fails with
 * ClassCastException on any other request.
 */
public class ItemModificationConfirmationPageRequestHandler implements ISpecificActionRequestHandler {

	@Autowired
	private QueryPageParameters queryPageParameters;
	
	@Override
	public Page createPage(IActionRequest actionRequest) {
		// The page needs the list and back page, which only travel in the request object, not in
		// the URL.
		ItemModificationActionRequest modificationItemRequest = getItemModificationActionRequest(actionRequest);
		PageParameters params = getPageParametersFromItemModificationActionRequest(actionRequest);
		return new ItemModificationConfirmationPage(params, new Model <ArrayList<ItemModificationUI>> (modificationItemRequest.getModificationsList()), modificationItemRequest.getBackPage());
	}

	@Override
	public BookmarkablePageLink<?> createLink(IActionRequest actionRequest, String linkId) {
		// A bookmarkable link holds only the query parameters; the modification list and back page
		// can't travel in it, so it opens the massive modification page of the same search, where
		// the list is built.
		PageParameters params = getPageParametersFromItemModificationActionRequest(actionRequest);
		return new BookmarkablePageLink(linkId, ItemModificationPage.class, params);
	}

	@Override
	public ResponsePageRef createResponsePageRef(IActionRequest actionRequest) {
		// Like the link, the page reference keeps only the encoded search terms, and so goes to the
		// massive modification page of the same search.
		PageParameters params = getPageParametersFromItemModificationActionRequest(actionRequest);
		return new ResponsePageRef(ItemModificationPage.class, params);
	}

	@Override
	public void authorize(Component component) {
	}
	
	private ItemModificationActionRequest getItemModificationActionRequest(IActionRequest actionRequest){
		ItemModificationActionRequest modificationItemRequest = (ItemModificationActionRequest) actionRequest;
		return modificationItemRequest;
	}
	
	/**
	 * Only the search terms are encoded; the same converter decodes them in the page.
	 */
	private PageParameters getPageParametersFromItemModificationActionRequest(IActionRequest actionRequest){
		ItemModificationActionRequest modificationItemRequest = getItemModificationActionRequest(actionRequest);
		PageParameters params = queryPageParameters.toPageParameters(modificationItemRequest.getSearchTerms());	
		return params;
	}

}
