/*
 * Maps entity action requests to the archive edit page, building it from the request's entity id
 * and form mode.
 */
package es.ralranor.dgpc.desar.web.archives;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.impl.AbstractEntityActionRequest;
import org.elbetor.commons.web.wicket.director.impl.BaseActionRequestHandler;

public class ArchivesEditPageRequestHandler extends BaseActionRequestHandler {

	@Override
	protected Class getClassPage() {
		return ArchivesEditPage.class;
	}

	@Override
	protected Page getPage(AbstractEntityActionRequest actionRequest) {
		return new ArchivesEditPage( actionRequest.getIdEntity(), actionRequest.getFormMode() );
	}
}
