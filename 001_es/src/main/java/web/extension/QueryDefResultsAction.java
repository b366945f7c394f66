/*
 * Contract for adding an optional panel to a query's results, built from a label and the query
 * definition.
 */
package web.extension;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;

import java.util.Optional;

import org.apache.wicket.markup.html.panel.Panel;
import org.elbetor.commons.web.extension.WebExtensionPoint;

public interface QueryDefResultsAction extends WebExtensionPoint<QueryDefResultsAction> {
	
	public Optional<Panel> build(String label, QueryDef queryDef);
	
	@Override
	default Class<QueryDefResultsAction> id() {
		return QueryDefResultsAction.class;
	}

}
