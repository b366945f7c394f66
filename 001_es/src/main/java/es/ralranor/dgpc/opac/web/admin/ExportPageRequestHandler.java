/*
 * Handles requests for the export option, reusing the import handler and replacing only the
 * action, the page it resolves to and the render authorization, which is tied to the export roles.
 */
package es.ralranor.dgpc.opac.web.admin;

import es.ralranor.auth.utils.RoleUtils;

import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.authorization.strategies.role.metadata.MetaDataRoleAuthorizationStrategy;
import org.elbetor.admin.web.AdminAuthorizations;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.commons.web.wicket.director.IAction;
import org.springframework.beans.factory.annotation.Autowired;

public class ExportPageRequestHandler extends ImportPageRequestHandler {
    
    /**
     * Injected by Spring; authorize reads it, so it must be set before any component is
     * authorized.
     */
    @Autowired
    private AdminAuthorizations adminAuthorizations;

    public ExportPageRequestHandler() {
    }

    @Override
    public IAction action() {
        return AdminAction.SHOW_EXPORT;
    }

    @Override
    public Class<? extends Page> getResponsePage() {
        return ExportPage.class;
    }

    @Override
    public void authorize(Component component) {
        // Grants RENDER only to the export roles, combined by RoleUtils into the form the Wicket
        // metadata strategy takes; users without one of them do not get the component rendered.
        MetaDataRoleAuthorizationStrategy.authorize(component, Component.RENDER, 
                RoleUtils.concatenateRoles(adminAuthorizations.getExport()));
    }
}
