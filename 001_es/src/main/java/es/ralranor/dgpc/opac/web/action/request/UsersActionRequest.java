/*
 * Entity request carrying an entity id and form mode, passed straight to
 * AbstractEntityActionRequest with nothing added.
 */
package es.ralranor.dgpc.opac.web.action.request;

import es.ralranor.web.wicket.template.FormMode;

import org.elbetor.commons.web.wicket.director.impl.AbstractEntityActionRequest;

public class UsersActionRequest extends AbstractEntityActionRequest {

	public UsersActionRequest(Integer idEntity, FormMode formMode) {
		super(idEntity, formMode);
	}

}
