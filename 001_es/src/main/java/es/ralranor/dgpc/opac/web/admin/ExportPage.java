/*
 * Export page for archival descriptions that are narrowed by a search. AdminFilteredPage reads the
 * search terms and the "first" result offset from the page parameters and passes them here, so
 * ExportPanel gets an empty term list and offset 0 when the request has neither.
 */
package es.ralranor.dgpc.opac.web.admin;

import es.ralranor.dgpc.opac.sengine.SearchTerm;

import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.elbetor.admin.web.actions.ExportPanel;

public class ExportPage extends AdminFilteredPage {

    /**
     * Constructor por defecto.
     *
     * @param params Los parámetros asociados a la página.
     */
    public ExportPage(PageParameters params) {
        super("Exportación de descripciones de archivo", params);
    }

    @Override
    protected Component buildMainPanel(String id, List<SearchTerm> query, int firstResult) {
        return new ExportPanel(id, query, firstResult);
    }
}
