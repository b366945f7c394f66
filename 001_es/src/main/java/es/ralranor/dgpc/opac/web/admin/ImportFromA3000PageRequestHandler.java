/*
 * Request handler that only names ImportFromA3000Page as the page answering its request.
 */
package es.ralranor.dgpc.opac.web.admin;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.handler.WithoutParametersRequestHandler;

public class ImportFromA3000PageRequestHandler extends WithoutParametersRequestHandler {
	
	@Override
	public Class<? extends Page> getResponsePage() {
		return ImportFromA3000Page.class;
	}
}
