/*
 * Handler for parameterless requests that answers each one with the user list value table page
 * class.
 */
package es.ralranor.dgpc.desar.web.userlistvalues;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.handler.WithoutParametersRequestHandler;

public class UserListValueTablePageRequestHandler extends WithoutParametersRequestHandler {

	@Override
	public Class<? extends Page> getResponsePage() {
		return UserListValueTablePage.class;
	}
}
