package org.elbetor.web.userdir;

import es.ralranor.dgpc.opac.web.NubaBasePage;
import es.ralranor.service.IEntityService;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.PageParameters;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.userdir.service.impl.service.dto.InstitutionDTO;

/**
 * <p>
 * Page to edit the <code>Institution</code> data. Uses the
 * {@link InstitutionEditPanel} panel.
 * </p>
 *
 *
 */
public class InstitutionsEditPage extends NubaBasePage {

    private static final long serialVersionUID = 1L;

    /**
     * <p>
     * Constructor of <code>InstitutionsEditPage</code> class.
     * </p>
     *
     * @param idEntity ID of the <code>Institution</code>
     * @param mode     form mode
     */
    public InstitutionsEditPage(Integer idEntity, FormMode mode) {
        // Fresh empty PageParameters are passed, so this page carries no bookmarkable state; the
        // entity id travels only through the constructor.
        super("Instituciones", new PageParameters());
        InstitutionEditPanel institution = new InstitutionEditPanel("institutions",
                idEntity, mode) {

            private static final long serialVersionUID = 903618695427078343L;


            // On this page the enabled flag is always shown.
            protected boolean isEnabledVisible() {
                return true;
            }
        };
        add(institution);
    }

    /**
     * Injected by bean name, so a Spring bean called "institutionService" must exist.
     */
    @SpringBean(name = "institutionService")
    IEntityService<InstitutionDTO> institutionService;
}
