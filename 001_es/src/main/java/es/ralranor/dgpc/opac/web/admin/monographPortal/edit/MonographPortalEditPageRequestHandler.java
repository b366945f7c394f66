/*
 * Entity action handler for monographic portals. getClassPage reports the edit page class, and
 * getPage creates that page from the request's entity id, form mode and previously saved entity
 * id.
 */
package es.ralranor.dgpc.opac.web.admin.monographPortal.edit;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.impl.AbstractEntityActionRequest;
import org.elbetor.commons.web.wicket.director.impl.BaseActionRequestHandler;

public class MonographPortalEditPageRequestHandler extends BaseActionRequestHandler {

    @Override
    protected Class getClassPage() {
        return MonographPortalEditPage.class;
    }

    @Override
    protected Page getPage(AbstractEntityActionRequest entityActionRequest) {

        return new MonographPortalEditPage(entityActionRequest.getIdEntity(), entityActionRequest.getFormMode(), entityActionRequest.getIdPreviousSavedEntity());
    }
}
