/*
 * Serves entity edit requests by building a FormsEditPage; getClassPage names the page class, and
 * getPage copies the request's entity id, form mode and previous saved entity id into its
 * constructor.
 */
package es.ralranor.dgpc.desar.web.forms;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.impl.AbstractEntityActionRequest;
import org.elbetor.commons.web.wicket.director.impl.BaseActionRequestHandler;

public class FormsEditPageRequestHandler extends BaseActionRequestHandler {

	@Override
	protected Class getClassPage() {
		return FormsEditPage.class;
	}

	@Override
	protected Page getPage(AbstractEntityActionRequest entityActionRequest) {
		return new FormsEditPage(
				entityActionRequest.getIdEntity(), 
				entityActionRequest.getFormMode(), 
				entityActionRequest.getIdPreviousSavedEntity());
	}

}
