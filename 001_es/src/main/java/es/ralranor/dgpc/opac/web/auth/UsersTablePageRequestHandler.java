/*
 * Routes the user-list action, which needs no parameters, to UsersTablePage.
 */
package es.ralranor.dgpc.opac.web.auth;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.handler.WithoutParametersRequestHandler;

public class UsersTablePageRequestHandler extends WithoutParametersRequestHandler {
	
	@Override
	public Class<? extends Page> getResponsePage() {
		return UsersTablePage.class;
	}
}
