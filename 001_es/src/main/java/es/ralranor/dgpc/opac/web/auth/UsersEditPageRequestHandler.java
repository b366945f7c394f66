/*
 * Maps an entity action request to the user edit page. It gives the director the page class and
 * builds the page from the request's entity id and form mode.
 */
package es.ralranor.dgpc.opac.web.auth;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.impl.AbstractEntityActionRequest;
import org.elbetor.commons.web.wicket.director.impl.BaseActionRequestHandler;

public class UsersEditPageRequestHandler extends BaseActionRequestHandler {

	@Override
	protected Class getClassPage() {
		return UsersEditPage.class;
	}

	@Override
	protected Page getPage(AbstractEntityActionRequest appliExecuteRequest) {
		// The id and mode are passed straight to the constructor, so the mode decides whether the
		// page creates, edits or shows the user.
		return new UsersEditPage(appliExecuteRequest.getIdEntity(),appliExecuteRequest.getFormMode() );
	}
}
