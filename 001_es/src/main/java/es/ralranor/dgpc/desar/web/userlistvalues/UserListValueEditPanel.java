/*
 * Edit panel for user list value DTOs. It plugs UserListValueService into the generic entity edit
 * form and supplies the fields panel. Subclasses implement isEnabledVisible, and the anonymous
 * fields panel forwards its own isEnabledVisible to that answer. The table page is requested from
 * the Director through the SHOW_USERLISTVALUE action.
 */
package es.ralranor.dgpc.desar.web.userlistvalues;

import es.ralranor.dgpc.desar.service.UserListValueService;
import es.ralranor.dgpc.desar.service.dto.UserListValueDTO;
import es.ralranor.dgpc.desar.web.action.DESARAction;
import es.ralranor.service.IEntityService;
import es.ralranor.web.wicket.entity.components.edit.BaseEntityEditPanel;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.Page;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.wicket.director.impl.Director;

@SuppressWarnings("serial")
public abstract class UserListValueEditPanel extends BaseEntityEditPanel<UserListValueDTO> {

    private static final long serialVersionUID = -5816348553575604098L;

    @SpringBean
    UserListValueService userListValueService;

    public UserListValueEditPanel(String id, Integer idEntity, FormMode formMode) {
        super(id, idEntity, formMode);
    }

    @Override
    public String getHumanEntityName() {
        return getString("humanEntityName");
    }

    @Override
    public Panel newFieldsPanel(String id, IModel dtoModel) {
        return new UserListValueFieldsPanel(id, dtoModel, getFormMode()) {

            private static final long serialVersionUID = -2843021958390754635L;

            @Override
            protected boolean isEnabledVisible() {
                // The qualified this reaches the outer panel, so the concrete edit panel's answer
                // is used, not the abstract method of the fields panel.
                return UserListValueEditPanel.this.isEnabledVisible();
            };
        };
    }

    @Override
    public Page newEditHelpPage() {
        return null;
    }

    protected abstract boolean isEnabledVisible();

    @Override
    public IEntityService getEntityService() {
        return userListValueService;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Page newTablePage() {
        // No action request is passed for the table action, unlike the edit action in the table
        // panel, which carries an id and a form mode.
        return Director.get().getResponsePage(DESARAction.SHOW_USERLISTVALUE, null);
    }

}
