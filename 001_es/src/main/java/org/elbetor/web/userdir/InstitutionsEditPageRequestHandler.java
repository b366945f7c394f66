package org.elbetor.web.userdir;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.impl.AbstractEntityActionRequest;
import org.elbetor.commons.web.wicket.director.impl.BaseActionRequestHandler;

/**
 * <p>
 * Class used to handle the request of showing the page to modify an
 * <code>Institution</code>.
 * </p>
 *
 *
 */
public class InstitutionsEditPageRequestHandler extends
        BaseActionRequestHandler {

    @SuppressWarnings("rawtypes")
	@Override
    protected Class getClassPage() {
        // Page class this handler reports for the edit action.
        return InstitutionsEditPage.class;
    }

    @Override
    protected Page getPage(AbstractEntityActionRequest entityActionRequest) {
        // Id and form mode come straight from the action request; a null id is passed on
        // unchanged.
        return new InstitutionsEditPage(entityActionRequest.getIdEntity(),
                entityActionRequest.getFormMode());
    }
}
