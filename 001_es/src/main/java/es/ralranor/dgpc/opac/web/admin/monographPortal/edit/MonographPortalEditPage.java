/*
 * Page hosting the monographic portal edit panel under the id "editPanel". It forwards the entity
 * id, form mode and IdPreviousSavedEntity unchanged, and it starts from empty page parameters.
 */
package es.ralranor.dgpc.opac.web.admin.monographPortal.edit;

import es.ralranor.dgpc.opac.web.NubaBasePage;
import es.ralranor.dgpc.opac.web.monographPortal.edit.MonographPortalEditMainPanel;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.PageParameters;

/**
 * Página para edición/creación de entidad.
 */
public class MonographPortalEditPage extends NubaBasePage {

    private static final long serialVersionUID = 1L;

    public MonographPortalEditPage(Integer idEntity, FormMode formMode, Integer IdPreviousSavedEntity) {

        super("monographPortal", new PageParameters());

        MonographPortalEditMainPanel monographPortalEditMainPanel = new MonographPortalEditMainPanel("editPanel", idEntity, formMode, IdPreviousSavedEntity);

        add(monographPortalEditMainPanel);
    }
}
