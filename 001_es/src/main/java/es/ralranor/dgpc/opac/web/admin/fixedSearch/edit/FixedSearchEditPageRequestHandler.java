/*
 * Package-private entity action handler. getClassPage names the fixed-search edit page, and
 * getPage builds that page from the request's entity id, form mode and previously saved entity id.
 */
package es.ralranor.dgpc.opac.web.admin.fixedSearch.edit;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.impl.AbstractEntityActionRequest;
import org.elbetor.commons.web.wicket.director.impl.BaseActionRequestHandler;

class FixedSearchEditPageRequestHandler extends BaseActionRequestHandler {

	@Override
	protected Class getClassPage() {
		return FixedSearchEditPage.class;
	}

	@Override
	protected Page getPage(AbstractEntityActionRequest entityActionRequest) {
		
		return new FixedSearchEditPage(entityActionRequest.getIdEntity(), entityActionRequest.getFormMode(), entityActionRequest.getIdPreviousSavedEntity());
	}

}
