/*
 * Maps a request that carries no parameters to the results help page by naming only its page
 * class.
 */
package es.ralranor.dgpc.opac.web.results.help;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.handler.WithoutParametersRequestHandler;

public class ResultsHelpPageRequestHandler extends
		WithoutParametersRequestHandler {

	public Class<? extends Page> getResponsePage() {
		return ResultsHelpPage.class;
	}

}
