/*
 * Request handler that takes no parameters and sends its requests to the fixed-search table page
 * class.
 */
package es.ralranor.dgpc.opac.web.admin.fixedSearch;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.handler.WithoutParametersRequestHandler;

public class FixedSearchTablePageRequestHandler extends WithoutParametersRequestHandler {

	@Override
	public Class<? extends Page> getResponsePage() {
		return FixedSearchTablePage.class;
	}

}
