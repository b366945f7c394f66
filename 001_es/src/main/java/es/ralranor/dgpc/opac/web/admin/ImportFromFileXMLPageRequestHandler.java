/*
 * Request handler that only names ImportFromFileXMLPage as the page answering its request.
 */
package es.ralranor.dgpc.opac.web.admin;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.handler.WithoutParametersRequestHandler;

public class ImportFromFileXMLPageRequestHandler extends WithoutParametersRequestHandler {
	
	@Override
	public Class<? extends Page> getResponsePage() {
		return ImportFromFileXMLPage.class;
	}
}
