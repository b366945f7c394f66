/*
 * Admin option page that lists monographic portals. When the base page asks for its main panel, it
 * builds the portal table panel with settings tied to the session user and the table's title
 * header hidden.
 */
package es.ralranor.dgpc.opac.web.admin.monographPortal;

import es.ralranor.dgpc.opac.web.admin.AdminOptionBasePage;
import es.ralranor.dgpc.opac.web.monographPortal.MonographPortalTableMainPanel;
import es.ralranor.web.wicket.entity.components.table.EntityTablePanel.EntityTablePanelSettings;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;

public class MonographPortalTablePage extends AdminOptionBasePage {

    public MonographPortalTablePage() {
        super("Portales monográficos", new PageParameters());
    }

    @Override
    protected Component buildMainPanel(String id) {

        return new MonographPortalTableMainPanel(id, getEntityTablePanelSettings());
    }

    private EntityTablePanelSettings getEntityTablePanelSettings() {

        // A fresh settings object is made on each call from the user held in the base session.
        EntityTablePanelSettings entityTablePanelSettings = new EntityTablePanelSettings(getBaseSession().getUser());
        entityTablePanelSettings.setTableTitleHeaderVisible(false);
        return entityTablePanelSettings;
    }

}
