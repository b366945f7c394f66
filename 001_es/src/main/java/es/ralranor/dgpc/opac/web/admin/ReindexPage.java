/*
 * Reindexing page that receives the search terms and the first row to display through the
 * AdminFilteredPage hook. It forwards both, unchanged, to a ReindexPanel along with the component
 * id.
 */
package es.ralranor.dgpc.opac.web.admin;

import es.ralranor.dgpc.opac.sengine.SearchTerm;

import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.elbetor.admin.web.actions.ReindexPanel;

/**
 * Página de reindexación de descripciones.
 * <p>
 * Ver {@link ReindexPanel}
 */
public class ReindexPage extends AdminFilteredPage {
	
	public ReindexPage(PageParameters params) {
		super("Reindexación de descripciones", params);
	}

	
	@Override
	protected Component buildMainPanel(String id, List<SearchTerm> query, int firstRowToDisplay) {
		return new ReindexPanel(id, query, firstRowToDisplay);
	}

}
