/*
 * Admin page with a fixed title whose main area is a SettingTablePanel, built with table settings
 * for the session's user and with the table's title header hidden.
 */
package es.ralranor.dgpc.opac.web.admin.settings;

import es.ralranor.dgpc.opac.web.admin.AdminOptionBasePage;
import es.ralranor.web.wicket.entity.components.table.EntityTablePanel;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;

public class SettingTablePage extends AdminOptionBasePage {

	public SettingTablePage() {
		super("Setting", new PageParameters());
	}

	@Override
	protected Component buildMainPanel(String id) {
		return new SettingTablePanel(id, getEntityTablePanelSettings());
	}

	private EntityTablePanel.EntityTablePanelSettings getEntityTablePanelSettings() {
		final EntityTablePanel.EntityTablePanelSettings entityTablePanelSettings = new EntityTablePanel.EntityTablePanelSettings(getBaseSession().getUser());
		// Hides the table's own title header, since the base page already receives a title.
		entityTablePanelSettings.setTableTitleHeaderVisible(false);
		return entityTablePanelSettings;
	}
}
