/*
 * Contract for adding an optional link to an item's heading, built from the item id, its page
 * count, the current query and the user's roles.
 */
package web.extension;

import es.ralranor.auth.Role;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;

import java.util.Optional;
import java.util.Set;

import org.apache.wicket.markup.html.link.Link;
import org.elbetor.commons.web.extension.WebExtensionPoint;

public interface ItemHeadLinkExtensionPoint extends WebExtensionPoint<ItemHeadLinkExtensionPoint> {
	
	public Optional<Link<?>> build(String itemId, Integer pages, 
			QueryDef queryDef, Set<Role> roles);
	
	@Override
	default Class<ItemHeadLinkExtensionPoint> id() {
		return ItemHeadLinkExtensionPoint.class;
	}

}
