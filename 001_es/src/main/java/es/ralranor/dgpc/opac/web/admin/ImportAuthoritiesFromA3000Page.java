/*
 * Page for importing authority records from Archivo 3000. The panel sits inside the inherited
 * admin frame, whose return link goes to the backTo target in the parameters, or else to the admin
 * page.
 */
package es.ralranor.dgpc.opac.web.admin;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.elbetor.admin.web.actions.ImportAuthoritiesFromA3000Panel;

public class ImportAuthoritiesFromA3000Page extends AdminOptionBasePage {

    public ImportAuthoritiesFromA3000Page(PageParameters params) {
        super("Importación de autoridades desde Archivo 3000", params);
    }

    @Override
    protected Component buildMainPanel(String id) {
        return new ImportAuthoritiesFromA3000Panel(id);
    }
}
