/*
 * Table panel listing user list values, with columns for the list's description, the key and the
 * value, backed by UserListValueService. Rows come from a DefaultEntitiesProvider built with
 * "key", which gets its service from this panel. Opening a row for editing goes through the
 * Director with the EDIT_USERLISTVALUE action, carrying the entity id and form mode. Export uses
 * the same three property paths as the columns.
 */
package es.ralranor.dgpc.desar.web.userlistvalues;

import es.ralranor.auth.User;
import es.ralranor.dgpc.desar.service.UserListValueService;
import es.ralranor.dgpc.desar.service.dto.UserListValueDTO;
import es.ralranor.dgpc.desar.web.action.DESARAction;
import es.ralranor.dgpc.desar.web.action.request.UserListValuesActionRequest;
import es.ralranor.service.IEntityService;
import es.ralranor.web.wicket.components.table.util.DefaultEntitiesProvider;
import es.ralranor.web.wicket.entity.components.table.EntityTablePanel;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.Page;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.ISortableDataProvider;
import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.wicket.director.impl.Director;

public abstract class UserListValueTablePanel extends EntityTablePanel {

    private static final long serialVersionUID = 1L;

    @SpringBean
    private UserListValueService userListValueService;

    /**
     * Package-private and abstract, so concrete subclasses must live in this package. The title is
     * read once, from the "title" resource, during construction.
     */
    UserListValueTablePanel(String id, User user) {
        super(id, user);
        setTableTitle(getString("title"));
    }

    @Override
    public IColumn[] getColumns() {

        // Each PropertyColumn takes a header from resources, a sort property, and the property
        // path to display. The nested path userList.description reads the description of the
        // value's user list.
        return new IColumn[] {

        new PropertyColumn(new ResourceModel("userList"), "userList.description", "userList.description"),

        new PropertyColumn(new ResourceModel("key"), "key", "key"),
                new PropertyColumn(new ResourceModel("value"), "value", "value") };

    }

    @Override
    public String getPluralHumanEntityName() {
        return getString("humanEntityName");
    }

    @SuppressWarnings("unchecked")
    public Page newEditPage(Integer idEntity, FormMode formMode) {
        // The id and mode travel in a UserListValuesActionRequest to the Director, which returns
        // the page for EDIT_USERLISTVALUE.
        return Director.get().getResponsePage(DESARAction.EDIT_USERLISTVALUE,
                new UserListValuesActionRequest(idEntity, formMode));
    }

    @Override
    public String[] getExportProperties() {
        // Export reads "userList.description", the same path as the table column.
        return new String[] { "userList.description", "key", "value" };
    }

    @Override
    public int getCRUDFunctionsImplemented() {
        return 7936;
    }

    @Override
    public IEntityService<UserListValueDTO> getEntityService() {
        return userListValueService;
    }

    @Override
    public ISortableDataProvider<UserListValueDTO> getDataProvider() {
        return new DefaultEntitiesProvider<UserListValueDTO>("key") {
            private static final long serialVersionUID = 1L;

            protected IEntityService<UserListValueDTO> getService() {
                // Calling getEntityService instead of reading the field means a subclass that
                // overrides getEntityService also changes the provider's service.
                return UserListValueTablePanel.this.getEntityService();
            }
        };
    }

}
