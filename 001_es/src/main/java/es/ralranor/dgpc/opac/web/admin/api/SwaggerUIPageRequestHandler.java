/*
 * Request handler that takes no parameters and answers each request by giving the framework the
 * Swagger UI page class.
 */
package es.ralranor.dgpc.opac.web.admin.api;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.handler.WithoutParametersRequestHandler;

public class SwaggerUIPageRequestHandler extends WithoutParametersRequestHandler {
	
	@Override
	public Class<? extends Page> getResponsePage() {
		return SwaggerUIPage.class;
	}

}
