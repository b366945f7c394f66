/*
 * Admin option page that shows the fixed-search entity table. When the base page asks
 * buildMainPanel for a component id, the page builds the table panel with settings created for the
 * session's current user.
 */
package es.ralranor.dgpc.opac.web.admin.fixedSearch;

import es.ralranor.dgpc.opac.web.admin.AdminOptionBasePage;
import es.ralranor.dgpc.opac.web.fixedsearch.FixedSearchTableMainPanel;
import es.ralranor.web.wicket.entity.components.table.EntityTablePanel.EntityTablePanelSettings;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;

public class FixedSearchTablePage extends AdminOptionBasePage {

	public FixedSearchTablePage() {
		super("Búsqueda fija", new PageParameters());
	}

	@Override
	protected Component buildMainPanel(String id) {
		
		return new FixedSearchTableMainPanel(id, getEntityTablePanelSettings());
	}
	
	private EntityTablePanelSettings getEntityTablePanelSettings() {
		
    	EntityTablePanelSettings entityTablePanelSettings = new EntityTablePanelSettings(getBaseSession().getUser());
    	// The table's own title header is hidden, while the page passes its title "Búsqueda fija"
    	// to the base.
    	entityTablePanelSettings.setTableTitleHeaderVisible(false);
    	return entityTablePanelSettings;
    }

}
