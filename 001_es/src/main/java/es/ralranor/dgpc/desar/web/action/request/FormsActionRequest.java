/*
 * Carries a form entity id and form mode, passing both unchanged to the base entity action
 * request.
 */
package es.ralranor.dgpc.desar.web.action.request;

import es.ralranor.web.wicket.template.FormMode;

import org.elbetor.commons.web.wicket.director.impl.AbstractEntityActionRequest;

/**
 * Action request for edit forms actions.
 */
public class FormsActionRequest extends AbstractEntityActionRequest {

	public FormsActionRequest(Integer idEntity, FormMode formMode) {
		super(idEntity, formMode);
	}

}
