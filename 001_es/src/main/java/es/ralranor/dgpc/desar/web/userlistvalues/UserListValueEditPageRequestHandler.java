/*
 * Maps an entity action request to the user list value edit page, building that page from the
 * request's entity id and form mode.
 */
package es.ralranor.dgpc.desar.web.userlistvalues;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.impl.AbstractEntityActionRequest;
import org.elbetor.commons.web.wicket.director.impl.BaseActionRequestHandler;

public class UserListValueEditPageRequestHandler extends BaseActionRequestHandler {

	/**
	 * The raw Class return type is why the unchecked warning is suppressed.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected Class getClassPage() {
		return UserListValueEditPage.class;
	}
	
	@Override
	protected Page getPage(AbstractEntityActionRequest entityActionRequest) {
		return new UserListValueEditPage(entityActionRequest.getIdEntity(), entityActionRequest.getFormMode());
	}

}
