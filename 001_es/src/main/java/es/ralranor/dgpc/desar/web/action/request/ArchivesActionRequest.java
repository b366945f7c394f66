/*
 * Carries an archive entity id and form mode, passed unchanged to the base entity action request;
 * it adds no fields or checks.
 */
package es.ralranor.dgpc.desar.web.action.request;

import es.ralranor.web.wicket.template.FormMode;

import org.elbetor.commons.web.wicket.director.impl.AbstractEntityActionRequest;

/**
 * Action request for edit archives actions.
 */
public class ArchivesActionRequest extends AbstractEntityActionRequest {

	public ArchivesActionRequest(Integer idEntity, FormMode formMode) {
		super(idEntity, formMode);
	}

}
