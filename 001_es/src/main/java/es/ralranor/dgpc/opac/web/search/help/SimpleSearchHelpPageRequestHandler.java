package es.ralranor.dgpc.opac.web.search.help;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.handler.WithoutParametersRequestHandler;

/**
 * Request handler que determina cual es la página final a la que se redirige en
 * esta acción.
 * 
 * 
 */
public class SimpleSearchHelpPageRequestHandler extends
		WithoutParametersRequestHandler {

	@Override
	public Class<? extends Page> getResponsePage() {
		// Always resolves to the simple search help page; no parameters are read.
		return SimpleSearchHelpPage.class;
	}

}
