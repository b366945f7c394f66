/*
 * Page for importing disposals from Archivo 3000, with ImportDisposalsFromA3000Panel as its main
 * body inside the inherited admin frame and return link.
 */
package es.ralranor.dgpc.opac.web.admin;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.elbetor.admin.web.actions.ImportDisposalsFromA3000Panel;

public class ImportDisposalsFromA3000Page extends AdminOptionBasePage {

    public ImportDisposalsFromA3000Page(PageParameters params) {
        super("Importación de valoraciones desde Archivo 3000", params);
    }

    @Override
    protected Component buildMainPanel(String id) {
        return new ImportDisposalsFromA3000Panel(id);
    }
}
