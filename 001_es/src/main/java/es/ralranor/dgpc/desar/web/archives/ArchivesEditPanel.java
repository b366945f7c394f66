/*
 * Edit panel for a single archive record. The base edit panel is built with an entity id, a form
 * mode and settings, and calls back into this class for the fields panel, the entity service, the
 * display name and the page to go back to. The fields come from ArchivesFieldsPanel, bound to the
 * form's model.
 */
package es.ralranor.dgpc.desar.web.archives;

import es.ralranor.dgpc.desar.service.ArchiveService;
import es.ralranor.dgpc.desar.web.action.DESARAction;
import es.ralranor.service.IEntityService;
import es.ralranor.web.wicket.entity.components.edit.BaseEntityEditPanel;
import es.ralranor.web.wicket.template.BasePanelForm;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.Page;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.wicket.director.impl.Director;

public class ArchivesEditPanel extends BaseEntityEditPanel {

	private static final long serialVersionUID = 1L;

	@SpringBean
	private ArchiveService archiveService;

	public ArchivesEditPanel(String id, Integer idEntity, FormMode formMode,
			BasePanelForm.Settings settings) {
		super(id, idEntity, formMode, settings);
	}

	@Override
	public String getHumanEntityName() {
		return "Archivo";
	}

	@Override
	public Page newEditHelpPage() {
		return null;
	}

	@Override
	public Panel newFieldsPanel(String id, IModel model) {
		return new ArchivesFieldsPanel(id, model, getForm(), getFormMode());
	}

	@Override
	public Page newTablePage() {
		// Going back to the list goes through the Director with the show-archives action and no
		// request object.
		return Director.get().getResponsePage(DESARAction.SHOW_ARCHIVES, null);
	}

	@Override
	public IEntityService getEntityService() {
		return archiveService;
	}

}
