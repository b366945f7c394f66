/*
 * Page for permanent deletion of descriptions. It receives the search terms and the first row to
 * show through the AdminFilteredPage hook, and passes both unchanged to a PurgeItemsPanel.
 */
package es.ralranor.dgpc.opac.web.admin;

import es.ralranor.dgpc.opac.sengine.SearchTerm;

import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.elbetor.admin.web.actions.PurgeItemsPanel;

/**
 * Página de purga definitiva de descripciones.
 */
public class PurgeItemsPage extends AdminFilteredPage {
	
	public PurgeItemsPage(PageParameters params) {
		super("Eliminación definitiva de descripciones", params);
	}

	
	@Override
	protected Component buildMainPanel(String id, List<SearchTerm> query, int firstRowToDisplay) {
		return new PurgeItemsPanel(id, query, firstRowToDisplay);
	}
}
