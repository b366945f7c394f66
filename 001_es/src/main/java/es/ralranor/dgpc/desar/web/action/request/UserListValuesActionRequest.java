/*
 * Carries a user list value entity id and form mode, passing both unchanged to the base entity
 * action request.
 */
package es.ralranor.dgpc.desar.web.action.request;

import es.ralranor.web.wicket.template.FormMode;

import org.elbetor.commons.web.wicket.director.impl.AbstractEntityActionRequest;

/**
 * Action request for user list values actions.
 */
public class UserListValuesActionRequest extends AbstractEntityActionRequest {

	public UserListValuesActionRequest(Integer idEntity, FormMode formMode) {
		super(idEntity, formMode);
	}

}
