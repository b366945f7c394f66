/*
 * Request handler whose only work is naming ImportSubmissionsFromA3000Page as the page that
 * answers its request.
 */
package es.ralranor.dgpc.opac.web.admin;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.handler.WithoutParametersRequestHandler;

public class ImportSubmissionsFromA3000PageRequestHandler extends WithoutParametersRequestHandler {
	
	@Override
	public Class<? extends Page> getResponsePage() {
		return ImportSubmissionsFromA3000Page.class;
	}
}
