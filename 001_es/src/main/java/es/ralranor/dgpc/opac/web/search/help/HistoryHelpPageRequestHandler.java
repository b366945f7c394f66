package es.ralranor.dgpc.opac.web.search.help;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.handler.WithoutParametersRequestHandler;

/**
 * Request handler que determina cual es la página final a la que se redirige en
 * esta acción.
 * 
 * 
 */
public class HistoryHelpPageRequestHandler extends
		WithoutParametersRequestHandler {

	@Override
	public Class<? extends Page> getResponsePage() {
		// Always resolves to the recent searches help page, whatever the request holds.
		return HistoryHelpPage.class;
	}

}
