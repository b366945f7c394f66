/*
 * Request handler that takes no parameters and always answers with the item help page.
 */
package es.ralranor.dgpc.opac.web.item.help;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.handler.WithoutParametersRequestHandler;

public class ItemHelpPageRequestHandler extends
		WithoutParametersRequestHandler {

	@Override
	public Class<? extends Page> getResponsePage() {
		return ItemHelpPage.class;
		
	}

}
