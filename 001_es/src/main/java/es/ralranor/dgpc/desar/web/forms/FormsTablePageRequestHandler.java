/*
 * Answers the forms table request by naming FormsTablePage, which has only a no-argument
 * constructor, as the response page.
 */
package es.ralranor.dgpc.desar.web.forms;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.handler.WithoutParametersRequestHandler;

public class FormsTablePageRequestHandler extends WithoutParametersRequestHandler {

	@Override
	public Class<? extends Page> getResponsePage() {
		return FormsTablePage.class;
	}

}
