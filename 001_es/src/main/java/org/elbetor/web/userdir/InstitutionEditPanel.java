/*
 * Provides the abstract edit panel for one institution DTO on top of the generic entity edit
 * panel. It supplies the resource-based entity name, a fields panel, the institution service as
 * the entity service, and the listing page reached through the Director's SHOW_INSTITUTIONS
 * action. Subclasses must implement isEnabledVisible, and the fields panel forwards its own check
 * to that method.
 */
package org.elbetor.web.userdir;

import es.ralranor.service.IEntityService;
import es.ralranor.web.wicket.entity.components.edit.BaseEntityEditPanel;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.Page;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.userdir.service.InstitutionService;
import org.elbetor.userdir.service.impl.service.dto.InstitutionDTO;
import org.elbetor.userdir.web.actions.InstitutionAction;

public abstract class InstitutionEditPanel extends
        BaseEntityEditPanel<InstitutionDTO> {

    private static final long serialVersionUID = -5816348553575604098L;

    @SpringBean
    private InstitutionService institutionService;


    public InstitutionEditPanel(String id, Integer idEntity, FormMode mode) {
        super(id, idEntity, mode);
    }

    @Override
    public String getHumanEntityName() {
        return getString("humanEntityName");
    }


    @Override
    public Panel newFieldsPanel(String id, IModel<InstitutionDTO> model) {
        // The anonymous fields panel passes its isEnabledVisible check up to this panel's abstract
        // method, so the concrete edit panel alone decides the answer.
        return new InstitutionFieldsPanel(id, model, getFormMode()) {

            private static final long serialVersionUID = 445316459641105236L;

            @Override
            protected boolean isEnabledVisible() {
                return InstitutionEditPanel.this.isEnabledVisible();
            }
        };
    }

    @Override
    public Page newEditHelpPage() {
        // TODO generar la página de ayuda
        return null;
    }

    protected abstract boolean isEnabledVisible();

    @SuppressWarnings("unchecked")
    @Override
    public IEntityService<InstitutionDTO> getEntityService() {
        // The cast adapts the injected InstitutionService to the generic entity service type that
        // the base edit panel expects.
        return (IEntityService) institutionService;
    }

  @Override
  public Page newTablePage() {
      // A null request asks the Director for the plain institutions listing, with no search state
      // carried over.
      return Director.get()
                  .getResponsePage(InstitutionAction.SHOW_INSTITUTIONS, null);


  }

}
