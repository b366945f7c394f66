/*
 * Contract for adding an optional link to the results heading, built from a label, the current
 * query and the user's roles.
 */
package web.extension;

import es.ralranor.auth.Role;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;

import java.util.Optional;
import java.util.Set;

import org.apache.wicket.markup.html.link.Link;
import org.elbetor.commons.web.extension.WebExtensionPoint;

public interface ResultsHeadLinkExtensionPoint extends WebExtensionPoint<ResultsHeadLinkExtensionPoint> {

	public Optional<Link<?>> build(String label, QueryDef queryDef, Set<Role> roles);
	
	@Override
	default Class<ResultsHeadLinkExtensionPoint> id() {
		return ResultsHeadLinkExtensionPoint.class;
	}
	
}
