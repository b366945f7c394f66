package es.ralranor.dgpc.opac.web.search.help;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.handler.WithoutParametersRequestHandler;

/**
 * Request handler que determina cual es la página final a la que se redirige en
 * esta acción.
 * 
 * 
 */
public class AdvancedSearchHelpPageRequestHandler extends
		WithoutParametersRequestHandler {

	@Override
	public Class<? extends Page> getResponsePage() {
		// The handler takes no request parameters and always answers with the advanced search help
		// page.
		return AdvancedSearchHelpPage.class;
	}

}
