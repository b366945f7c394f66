package es.ralranor.dgpc.opac.web.admin;

import es.ralranor.dgpc.opac.sengine.SearchTerm;

import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.elbetor.admin.web.actions.SynchronizeAuthoritiesPanel;

/**
 * Página de sincronización de los datos de autoridad asociados a las descripciones.
 * Ver {@linkplain SynchronizeAuthoritiesPanel}
 */
public class SynchronizeAuthoritiesPage extends AdminFilteredPage {
	public  SynchronizeAuthoritiesPage(PageParameters params) {
		super("Sincronización de autoridades", params);
	}

	
	/**
	 * Only descriptions matching the query from AdminFilteredPage are synchronized.
	 * firstRowToDisplay keeps the listing at the same offset.
	 */
	@Override
	protected Component buildMainPanel(String id, List<SearchTerm> query, int firstRowToDisplay) {
		return new SynchronizeAuthoritiesPanel(id, query, firstRowToDisplay);
	}

}
