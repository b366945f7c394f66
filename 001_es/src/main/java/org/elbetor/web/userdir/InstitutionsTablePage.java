/*
 * Shows the admin page for the institutions list, with a main panel that holds the filter and the
 * table. The table settings take the session user and hide the table's title header.
 */
package org.elbetor.web.userdir;

import es.ralranor.dgpc.opac.web.admin.AdminOptionBasePage;
import es.ralranor.web.wicket.entity.components.table.EntityTablePanel;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;

/**
 * Página con el listado de instituciones.
 */
public class InstitutionsTablePage extends AdminOptionBasePage {

    public InstitutionsTablePage() {
        super("Instituciones", new PageParameters());
    }

    @Override
    protected Component buildMainPanel(String id) {
        return new InstitutionsTablePanel(id, getEntityTablePanelSettings());
    }

	private EntityTablePanel.EntityTablePanelSettings getEntityTablePanelSettings() {
		// The settings are built on each call from the current session user, and
		// setTableTitleHeaderVisible(false) hides that header.
		EntityTablePanel.EntityTablePanelSettings entityTablePanelSettings = new EntityTablePanel.EntityTablePanelSettings(getBaseSession().getUser());
		entityTablePanelSettings.setTableTitleHeaderVisible(false);
		return entityTablePanelSettings;
	}
}
